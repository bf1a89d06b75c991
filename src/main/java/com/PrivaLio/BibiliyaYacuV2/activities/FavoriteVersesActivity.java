/*
 * Manages the user's favorite verse references in an expandable list, one group per stored
 * reference. onCreate builds a map from header to verse list with getFavorites, copies its keys
 * into the header list and gives both to FavoriteVersesAdapter; later code edits that map and list
 * in place and then calls notifyDataSetChanged. A long press on a group reveals share and delete
 * controls, share fills the group's verses from VerseDAO on first use, and delete removes the
 * entry after confirmation. The floating button opens a dialog that validates a typed reference
 * and saves it.
 */
package com.PrivaLio.BibiliyaYacuV2.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.adapter.FavoriteVersesAdapter;
import com.PrivaLio.BibiliyaYacuV2.db.bible.VerseDAO;
import com.PrivaLio.BibiliyaYacuV2.db.personal.PreferencesDAO;
import com.PrivaLio.BibiliyaYacuV2.form.FavoriteTextWatcher;
import com.PrivaLio.BibiliyaYacuV2.model.FavoriteHeader;
import com.PrivaLio.BibiliyaYacuV2.model.Preference;
import com.PrivaLio.BibiliyaYacuV2.model.Verse;
import com.PrivaLio.BibiliyaYacuV2.utils.UIUtils;
import com.PrivaLio.BibiliyaYacuV2.utils.VerseUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FavoriteVersesActivity extends AppCompatActivity {
    private ExpandableListView expandableListView;
    private FavoriteVersesAdapter favoriteVersesAdapter;
    private List<FavoriteHeader> expandableListHeader;
    private Map<FavoriteHeader, List<Verse>> expandableListDetail;
    private Toolbar toolbar;
    /**
     * Created with the activity object and passed on to the adapter and the text watcher, so all
     * of them use these same instances.
     */
    private PreferencesDAO preferencesDAO = new PreferencesDAO(this);
    private VerseDAO verseDAO = new VerseDAO(this);
    /**
     * Position of the group opened last, or -1 while none has been opened; the expand listener
     * uses it to close the previous group.
     */
    private int lastPositionExpandedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_verses);

        expandableListView = findViewById(R.id.expandableListView);
        expandableListDetail = getFavorites();
        // Header order follows HashMap key iteration, not the order of the stored favorites; group
        // positions index into this list.
        expandableListHeader = new ArrayList<>(expandableListDetail.keySet());
        favoriteVersesAdapter = new FavoriteVersesAdapter(this, verseDAO, preferencesDAO,
                expandableListHeader, expandableListDetail);
        expandableListView.setAdapter(favoriteVersesAdapter);

        //Show empty list view when there is no item in collection
        View emptyList = getLayoutInflater().inflate(R.layout.empty_list, null);
        // The empty layout is added over the activity content, and setEmptyView makes the list
        // show it whenever the adapter has no items and hide it otherwise.
        addContentView(emptyList, new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        expandableListView.setEmptyView(emptyList);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.favorites);
        }

        //group listener to keep only one group open
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 2 open, expanding group 5 collapses 2 and stores 5;
                // expanding the stored group itself collapses nothing.
                if (lastPositionExpandedPosition != -1 &&
                        groupPosition != lastPositionExpandedPosition) {
                    expandableListView.collapseGroup(lastPositionExpandedPosition);
                }
                lastPositionExpandedPosition = groupPosition;
            }
        });

        //Group click listener to close the opened verse
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v,
                                        int groupPosition, long id) {

                // Returning false lets the list run its default expand or collapse. It returns
                // true only for a collapsed group still activated by a long press; that click is
                // consumed and just clears the selection and hides the share and delete controls.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.expandGroup(groupPosition);
                } else {
                    if (v.isActivated()) {
                        v.setActivated(false);
                        v.findViewById(R.id.share_favorite).setVisibility(View.INVISIBLE);
                        v.findViewById(R.id.delete_favorite).setVisibility(View.INVISIBLE);
                        return true;
                    }
                }

                return false;
            }
        });


        //Long click to either share or delete verse
        expandableListView.setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, final View itemView,
                                                   final int position, long id) {

                        // Child rows have no delete control, so a long press on one returns false
                        // and is not consumed; only group rows go on.
                        if (itemView.findViewById(R.id.delete_favorite) == null) return false;
                        itemView.setActivated(true);

                        // The flat list position counts the rows of expanded groups too, so it is
                        // turned into the group position, the index into the header list.
                        final int groupPosition = ExpandableListView.getPackedPositionGroup(
                                expandableListView.getExpandableListPosition(position));
                        final FavoriteHeader favoriteHeader = expandableListHeader.get(groupPosition);
                        favoriteHeader.setSelected(true);
                        CheckBox shareVerse = itemView.findViewById(R.id.share_favorite);
                        shareVerse.setVisibility(View.VISIBLE);
                        shareVerse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The list stored for this header starts empty from getFavorites
                                // or createFavorites. The first share loads the reference's verses
                                // into that same list, so later shares reuse them without another
                                // query.
                                List<Verse> verseContents = expandableListDetail.get(favoriteHeader);
                                if (verseContents.size() == 0) {
                                    String verseReference = favoriteHeader.getVerseReference();
                                    verseContents.addAll(verseDAO.getAllVersesFromTo(VerseUtils.getVerseRefence(verseReference)));
                                }
                                shareVerse(v, favoriteHeader, verseContents);
                            }
                        });


                        CheckBox deleteVerse = itemView.findViewById(R.id.delete_favorite);
                        deleteVerse.setVisibility(View.VISIBLE);
                        deleteVerse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // groupPosition was fixed at long-press time and is later used as
                                // the index to remove.
                                deleteSelectedVerse(v, favoriteHeader, groupPosition);
                            }
                        });


                        // Make sure the share checkbox is visible and ready to be interacted with
                        itemView.findViewById(R.id.share_favorite).setVisibility(View.VISIBLE);

                        return true;
                    }
                }
        );

        FloatingActionButton favoriteButton = findViewById(R.id.add_verse_button);
        favoriteButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_white_24dp));
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false and null open the dialog in create mode, with an empty input, the
                // new-favorite title and yes/no buttons.
                showFavoriteDialog(false, null, -1);

            }
        });

    }


    /**
     * Each stored favorite becomes a header holding its database id and reference, mapped to an
     * empty verse list that is filled only when the group is shared. No stored favorites gives an
     * empty map and so an empty header list.
     */
    public HashMap<FavoriteHeader, List<Verse>> getFavorites() {

        HashMap<FavoriteHeader, List<Verse>> expandableDetail = new HashMap<>();
        List<Preference> favorites = preferencesDAO.getAllFavorites();
        for (Preference favorit : favorites) {
            //extract verses title and put into a list holder
            expandableDetail.put(new FavoriteHeader
                    (favorit.getId(), favorit.getVerseReference()), new ArrayList<Verse>());

        }
        return expandableDetail;


    }

    /**
     * shouldUpdate switches the title and button labels between edit and create; in edit mode with
     * a non-null verse, its reference is put into the input.
     */
    private void showFavoriteDialog(final boolean shouldUpdate, final Preference verse, final int groupPosition) {

        final View newVerseView = LayoutInflater.from(this).
                inflate(R.layout.verse_dialog, null);
        AlertDialog.Builder newVerseBuilder = new AlertDialog.Builder(this);
        newVerseBuilder.setView(newVerseView);

        View headerView = getLayoutInflater().inflate(R.layout.verse_dialog_header, null);
        newVerseBuilder.setCustomTitle(headerView);
        final TextInputEditText favorite_verse = newVerseView
                .findViewById(R.id.favorite_verse);

        TextInputLayout favorite_layout = newVerseView
                .findViewById(R.id.favorite_verse_layout);
        favorite_verse.addTextChangedListener(new FavoriteTextWatcher(this, verseDAO,
                favorite_verse, favorite_layout));
        TextView dialogTitle = headerView.findViewById(R.id.favorite_dialog_title);
        dialogTitle.setText(getString(shouldUpdate ? R.string.edit_favorite_title : R.string.new_favorite_title));

        if (shouldUpdate && verse != null) {
            favorite_verse.setText(verse.getVerseReference());
        }
        newVerseBuilder.setCancelable(false)
                .setPositiveButton(shouldUpdate ? R.string.edit : R.string.yes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                .setNegativeButton(shouldUpdate ? R.string.cancel : R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        final AlertDialog dialog = newVerseBuilder.create();
        // show() comes first because getButton returns the button only once the dialog is shown.
        // The click handler set next replaces the builder's, which would close the dialog on every
        // press.
        dialog.show();
        // The dialog is only closed once a valid verse reference was entered
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = favorite_verse.getText().toString();
                if (!TextUtils.isEmpty(input) && VerseUtils.isVerseReferenceValide(verseDAO, input)) {
                    dialog.dismiss();
                } else {
                    return;
                }
                // A new favorite is saved only in create mode or when no verse was passed; the
                // dialog is already dismissed by then.
                if (!shouldUpdate || verse == null) {
                    createFavorites(input);
                }
            }
        });
    }

    private void createFavorites(String input) {
        input = adjustInputString(input);
        // The header carries the new row's id, so that deleting it removes that row.
        int id = preferencesDAO.saveFavorite(new Preference(input));
        // The header is appended, so the new group appears last and its position equals the
        // previous header count.
        expandableListHeader.add(new FavoriteHeader(id, input));

        expandableListDetail.put(expandableListHeader.get(expandableListHeader.size() - 1),
                new ArrayList<Verse>());
        favoriteVersesAdapter.notifyDataSetChanged();

    }

    private void deleteSelectedVerse(final View view, final FavoriteHeader favoriteHeader, final int position) {
        AlertDialog.Builder alert = UIUtils.buildWarningDialog(this);
        alert.setMessage(getResources().getString
                (R.string.deletion_assurance, favoriteHeader.getVerseReference()))
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The entry is removed from the map, the header list and the database
                        // before the adapter refresh. The index is the group position captured at
                        // long-press time. The snackbar hangs on the list: the refresh detaches the
                        // last group's row from it.
                        expandableListDetail.remove(favoriteHeader);
                        // position is an int, so List.remove(int) removes by index; every later
                        // group then shifts down by one.
                        expandableListHeader.remove(position);
                        preferencesDAO.deletePreference(favoriteHeader.getId());
                        favoriteVersesAdapter.notifyDataSetChanged();
                        UIUtils.createSnackBar(expandableListView, FavoriteVersesActivity.this, getResources()
                                .getString(R.string.verse_deleted, favoriteHeader.getVerseReference()));
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        alert.show();
    }

    /**
     * Lowercases the whole input with the default locale and uppercases its first character, so
     * "jOHN 3:16" becomes "John 3:16". The input must not be empty, since substring(0, 1) throws
     * on an empty string; the dialog checks this before createFavorites is called.
     */
    private String adjustInputString(String input) {
        String lower = input.toLowerCase(Locale.getDefault());
        return lower.substring(0, 1).toUpperCase() + lower.substring(1);
    }


    /**
     * Sends the verses as plain text through a chooser, with the reference as subject. A snackbar
     * then names the shared reference.
     */
    private void shareVerse(View view, FavoriteHeader favoriteHeader, List<Verse> verseContents) {
        String content = VerseUtils.getVerseContent(verseContents);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, favoriteHeader.getVerseReference());
        sendIntent.putExtra(Intent.EXTRA_TEXT, VerseUtils.formatMessage(content, favoriteHeader.getVerseReference()));

        // A chooser is shown on every share, and the snackbar appears right after it is launched,
        // not after a target app has finished sending.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_message)));
        UIUtils.createSnackBar(view, this, getResources().getString
                (R.string.verse_share, favoriteHeader.getVerseReference()));

    }
}
