/*
 * Shows all verses of one chapter in a list and lets the user select verses to copy, share,
 * bookmark or save as favorites, or move to a neighbouring chapter. onCreate finds the chapter in
 * one of two ways: from a "verseReference" string extra, in which case it also scrolls to the
 * first referenced verse, or from a serialized "chapter" extra. It then loads the verses and
 * attaches a SelectionTracker to the adapter. A selection observer opens, refreshes or closes a
 * contextual action mode, and the mode's callback acts on the selected verses sorted by verse
 * number. While a selection exists, the chapter navigator arrows show in their deactivated form.
 * Moving to another chapter finishes this activity and starts a new one that carries that chapter.
 */
package com.PrivaLio.BibiliyaYacuV2.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.OnDragInitiatedListener;
import androidx.recyclerview.selection.OnItemActivatedListener;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.adapter.VersesAdapter;
import com.PrivaLio.BibiliyaYacuV2.db.bible.ChapterDAO;
import com.PrivaLio.BibiliyaYacuV2.db.bible.VerseDAO;
import com.PrivaLio.BibiliyaYacuV2.db.personal.PreferencesDAO;
import com.PrivaLio.BibiliyaYacuV2.model.Chapter;
import com.PrivaLio.BibiliyaYacuV2.model.Preference;
import com.PrivaLio.BibiliyaYacuV2.model.Verse;
import com.PrivaLio.BibiliyaYacuV2.model.VerseReference;
import com.PrivaLio.BibiliyaYacuV2.utils.UIUtils;
import com.PrivaLio.BibiliyaYacuV2.utils.VerseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VersesActivity extends AppCompatActivity {

    protected static final String TAG = BookActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private Chapter chapter;
    /**
     * Replaced in onCreate by the chapter's verses, and that same list instance is passed to both
     * the adapter and the selection key provider.
     */
    private List<Verse> verseList = new ArrayList<>();
    private VersesAdapter verseAdapter;
    private SelectionTracker selectionTracker;
    private CheckBox checkBoxNext, checkBoxPrevious, checkBoxPreviousDeactivated, checkBoxNextDeactivated;
    /**
     * Non-null only while the contextual action bar is open. The selection observer uses it to
     * choose between starting, refreshing or finishing the mode, and onDestroyActionMode resets
     * it.
     */
    ActionMode actionMode;
    private RelativeLayout chapterNavigator;
    private String verseReferenceString;
    /**
     * Set only when the activity is opened from a verse reference. It holds the first verse of the
     * referenced range as text and drives the initial scroll.
     */
    private String verseNumber;
    /**
     * Both DAOs are built when the field initializers run, with this activity as their context,
     * before onCreate runs.
     */
    private PreferencesDAO preferencesDAO = new PreferencesDAO(this);
    private ChapterDAO chapterDAO = new ChapterDAO(this);

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.verse_memu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Bookmarking is offered only when exactly one verse is selected. The observer calls
            // invalidate() on every later selection change, which reruns this method, so the item
            // hides and reappears as the selection grows or shrinks. With zero selected, neither
            // branch runs and visibility stays as it was.
            if (selectionTracker.getSelection().size() > 1) {
                MenuItem item = menu.findItem(R.id.bookmark_verse);
                item.setVisible(false);
            }
            if (selectionTracker.getSelection().size() == 1) {
                MenuItem item = menu.findItem(R.id.bookmark_verse);
                item.setVisible(true);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Copies the selection and sorts it in ascending numeric order, so the reference and
            // text follow reading order whatever the tap order was. For example, tapping verse 12
            // and then verse 3 gives [3, 12]. Each verse number must parse as an integer or
            // parseInt throws NumberFormatException.
            List<Verse> selectedVerses = getSelectedVerses(selectionTracker.getSelection());
            Collections.sort(selectedVerses, new Comparator<Verse>() {
                @Override
                public int compare(Verse verse, Verse otherVerse) {
                    return (Integer.parseInt(verse.getVerseNumber()) - Integer.parseInt(otherVerse.getVerseNumber()));
                }
            });
            switch (item.getItemId()) {
                case R.id.copy_verse:
                    //Do action for selected item
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The clip body joins the verses' content with their reference through
                    // VerseUtils.formatMessage, the same text that the share case sends.
                    ClipData clip = ClipData.newPlainText(getString(R.string.copy_lebel), VerseUtils.formatMessage(VerseUtils.getVerseContent(selectedVerses), VerseUtils.getVerseReference(selectedVerses)));
                    clipboard.setPrimaryClip(clip);
                    UIUtils.createSnackBar(recyclerView, VersesActivity.this, getResources().getString(R.string.verse_copy, VerseUtils.getVerseReference(selectedVerses)));

                    // Every handled action finishes the mode, which leads to onDestroyActionMode
                    // clearing the selection. The default case leaves the bar open.
                    mode.finish();
                    return false;
                case R.id.share_verse:

                    //create the send intent
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, VerseUtils.getVerseReference(selectedVerses));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, VerseUtils.formatMessage(VerseUtils.getVerseContent(selectedVerses), VerseUtils.getVerseReference(selectedVerses)));

                    //start the chooser for sharing
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_message)));
                    UIUtils.createSnackBar(recyclerView, VersesActivity.this, getResources().getString(R.string.verse_share, VerseUtils.getVerseReference(selectedVerses)));
                    mode.finish();
                    return false;
                case R.id.bookmark_verse:
                    // Only the reference string of the selection is stored. onPrepareActionMode
                    // shows this item only when a single verse is selected.
                    Preference preference = new Preference(VerseUtils.getVerseReference(selectedVerses));
                    preferencesDAO.saveBookmark(preference);
                    UIUtils.createSnackBar(recyclerView, VersesActivity.this, getResources().getString(R.string.bookmark_choice, VerseUtils.getVerseReference(selectedVerses)));
                    mode.finish();
                    return false;
                case R.id.put_to_favorites:
                    Preference favoritePreference = new Preference(VerseUtils.getVerseReference(selectedVerses));
                    preferencesDAO.saveFavorite(favoritePreference);
                    UIUtils.createSnackBar(recyclerView, VersesActivity.this, getResources().getString(R.string.verse_choice, VerseUtils.getVerseReference(selectedVerses)));
                    mode.finish();
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing happens before actionMode is nulled. A selection-changed callback triggered
            // by this clear therefore still sees the mode as active and takes the branch that
            // restores the chapter navigator.
            selectionTracker.clearSelection();
            actionMode = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verses);
        recyclerView = findViewById(R.id.verses);
        checkBoxNext = findViewById(R.id.next_chapter);
        checkBoxPrevious = findViewById(R.id.previous_chapter);
        chapterNavigator = findViewById(R.id.chapter_navigator);
        checkBoxNextDeactivated = findViewById(R.id.deactivated_next_chapter);
        checkBoxPreviousDeactivated = findViewById(R.id.deactivated_previous_chapter);
        // getExtras() must be non-null here. When "verseReference" is present, it takes precedence
        // over the "chapter" extra.
        verseReferenceString = getIntent().getExtras().getString("verseReference");
        if (verseReferenceString != null) {
            // The reference string is parsed into a book title, a chapter number and a starting
            // verse number. The first two are used to look up the chapter.
            VerseReference verseRefence = VerseUtils.getVerseRefence(verseReferenceString);
            chapter = chapterDAO.getBookChapter(verseRefence.getBookTitle(), verseRefence.getChapter());
            this.verseNumber = String.valueOf(verseRefence.getVerseNumberFrom());
        } else {
            chapter = (Chapter) getIntent().getSerializableExtra("chapter");
        }

        // Runs only after one of the two branches has set chapter. A null chapter would fail here.
        verseList = new VerseDAO(this).getAllChapterVerses(chapter.getBookTitle(), chapter.getChapter());

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(chapter.getBookTitle() + " " + chapter.getChapter());
        }

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        if (verseNumber != null) {
            // Maps a verse number to a list position by subtracting 1, which assumes the list
            // starts at verse 1 in order. A reference that starts at verse 5 puts position 4 at
            // the top with zero offset. The request is made before the layout manager is attached
            // and takes effect on its first layout.
            linearLayoutManager.scrollToPositionWithOffset(Integer.parseInt(verseNumber) - 1, 0);
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        verseAdapter = new VersesAdapter(verseList);
        recyclerView.setAdapter(verseAdapter);

        // Keys are Verses, matching createParcelableStorage(Verse.class). "selection-id" names this
        // selection in saved state.
        selectionTracker = new SelectionTracker.Builder<>(
                "selection-id",
                recyclerView,
                new VersesAdapter.KeyProvider(1, verseList),
                new VersesAdapter.DetailsLookup(recyclerView),
                StorageStrategy.createParcelableStorage(Verse.class)
        ).withSelectionPredicate(
                new VersesAdapter.Predicate()
        ).withOnItemActivatedListener(new OnItemActivatedListener<Verse>() {
            @Override
            public boolean onItemActivated(@NonNull ItemDetailsLookup.ItemDetails<Verse> item, @NonNull MotionEvent e) {
                // Activation, such as a tap outside selection mode, only logs the key's id.
                // Returning true reports the event as handled.
                Log.d(TAG, "Selected ItemId: " + item.getSelectionKey().getId());
                return true;
            }
        })
                .withOnDragInitiatedListener(new OnDragInitiatedListener() {
                    @Override
                    public boolean onDragInitiated(@NonNull MotionEvent e) {
                        // Drag initiation only logs. Returning true reports it as handled.
                        Log.d(TAG, "onDragInitiated ItemId");
                        return true;
                    }
                })
                .build();
        // The tracker is handed to the adapter only after it is built, because building it needs
        // the recycler view, which already holds this adapter.
        verseAdapter.setSelectionTracker(selectionTracker);
        selectionTracker.addObserver(new SelectionTracker.SelectionObserver<Verse>() {
            @Override
            public void onItemStateChanged(Verse selectedItem, boolean isSelected) {
                super.onItemStateChanged(selectedItem, isSelected);
            }

            @Override
            public void onSelectionRefresh() {
                super.onSelectionRefresh();
            }

            @Override
            public void onSelectionChanged() {
                super.onSelectionChanged();

                // There are three cases. The first selection starts the action mode and
                // deactivates the navigator arrows. Further changes refresh the menu through
                // invalidate(). An emptied selection finishes the mode and restores the arrows
                // from the chapter's neighbour flags.
                if (selectionTracker.hasSelection() && actionMode == null) {
                    // There are active selections.
                    // don't activate CAB if one is already activated.
                    actionMode = startSupportActionMode(actionModeCallback);
                    deactivateChapterNavigator();
                } else if (selectionTracker.hasSelection() && actionMode != null) {
                    actionMode.invalidate();
                } else if (!selectionTracker.hasSelection() && actionMode != null) {
                    actionMode.finish();
                    actionMode = null;
                    handleNavigationVisibility();
                }
                // Runs in every case. When the mode was just finished, actionMode is null and
                // setActionModeTitle does nothing.
                setActionModeTitle(selectionTracker.getSelection().size());

            }

            @Override
            public void onSelectionRestored() {
                super.onSelectionRestored();
            }
        });
        // The saved selection is restored only after the tracker is built and its observer
        // registered. It pairs with onSaveInstanceState.
        if (savedInstanceState != null) {
            selectionTracker.onRestoreInstanceState(savedInstanceState);
        }
        // Sets the initial arrow state from the chapter's hasNext and hasPrevious flags.
        handleNavigationVisibility();

        checkBoxNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Targets the current chapter number plus one, for example chapter 3 to chapter 4.
                // The active arrow is visible only when the chapter reports hasNext.
                handleNavigation(chapter.getBookTitle(), chapter.getChapter() + 1);
            }
        });
        checkBoxPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Targets the current chapter number minus one. The active arrow is visible only
                // when the chapter reports hasPrevious.
                handleNavigation(chapter.getBookTitle(), chapter.getChapter() - 1);
            }
        });
    }

    /**
     * Finishes this activity before starting the new one, so the back stack does not grow with
     * each chapter step. The new intent has no "verseReference" extra, so the new instance takes
     * the "chapter" branch and opens at the top.
     */
    private void handleNavigation(String bookTitle, int chapterNumber) {
        Chapter chapter = chapterDAO.getBookChapter(bookTitle, chapterNumber);
        Intent intent = new Intent(getApplicationContext(), VersesActivity.class);
        intent.putExtra("chapter", chapter);
        finish();
        startActivity(intent);
    }

    private void handleNavigationVisibility() {
        // For each direction, exactly one of the active and deactivated checkboxes is visible.
        // INVISIBLE keeps each icon's layout space, so the arrows do not shift. When the chapter
        // has no neighbour in either direction, both deactivated icons show and the container's
        // own visibility is left unchanged.
        if (chapter.isHasNext() || chapter.isHasPrevious()) {
            chapterNavigator.setVisibility(View.VISIBLE);
            if (chapter.isHasNext()) {
                checkBoxNext.setVisibility(View.VISIBLE);
                checkBoxNextDeactivated.setVisibility(View.INVISIBLE);
            } else {
                checkBoxNext.setVisibility(View.INVISIBLE);
                checkBoxNextDeactivated.setVisibility(View.VISIBLE);
            }
            if (chapter.isHasPrevious()) {
                checkBoxPrevious.setVisibility(View.VISIBLE);
                checkBoxPreviousDeactivated.setVisibility(View.INVISIBLE);
            } else {
                checkBoxPrevious.setVisibility(View.INVISIBLE);
                checkBoxPreviousDeactivated.setVisibility(View.VISIBLE);
            }
        } else {
            deactivateChapterNavigator();
        }
    }

    /**
     * Used while a selection is active and for chapters without neighbours. It changes only the
     * four checkboxes and leaves chapterNavigator untouched.
     */
    private void deactivateChapterNavigator() {

        checkBoxNext.setVisibility(View.INVISIBLE);
        checkBoxPrevious.setVisibility(View.INVISIBLE);
        checkBoxPreviousDeactivated.setVisibility(View.VISIBLE);
        checkBoxNextDeactivated.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current selection in the bundle so that onCreate can restore it after
        // recreation, for example on rotation.
        selectionTracker.onSaveInstanceState(outState);
    }

    /**
     * The title is just the count as text, for example 3 becomes "3". It is ignored when no action
     * mode is open.
     */
    public void setActionModeTitle(int selectedCount) {
        if (actionMode != null) {
            actionMode.setTitle(selectedCount + "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow, enabled in onCreate, acts the same as the Back button.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the tracker's Selection into a new mutable list so the caller can sort it without
     * touching the tracker. The local verseList shadows the field of the same name.
     */
    private List<Verse> getSelectedVerses(Selection<Verse> items) {
        List<Verse> verseList = new ArrayList<Verse>();
        for (Verse verse : items) {
            verseList.add(verse);
        }
        return verseList;
    }
}
