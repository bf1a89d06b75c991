/*
 * Drives VersesActivity, opened either with a Chapter from ChapterDAO or with a reference string.
 * It checks the verse list, the previous/next navigator and selection by long press and tap. It
 * also checks the action-mode commands copy, share, bookmark and favorites. Bookmark and favorite
 * results are confirmed by starting BookmarkActivity and FavoriteVersesActivity and reading their
 * lists.
 */
package com.PrivaLio.BibiliyaYacuV2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.ScreenTest;
import com.PrivaLio.BibiliyaYacuV2.db.bible.ChapterDAO;
import com.PrivaLio.BibiliyaYacuV2.db.personal.PreferencesDAO;
import com.PrivaLio.BibiliyaYacuV2.model.Chapter;

import org.junit.Test;

public class VersesTest extends ScreenTest {

    private VersesActivity open(String book, int chapter) {
        return start(VersesActivity.class,
                new Intent().putExtra("chapter", new ChapterDAO(app()).getBookChapter(book, chapter)));
    }

    private static RecyclerView verses(VersesActivity screen) {
        return screen.findViewById(R.id.verses);
    }

    private static boolean shown(VersesActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Fires a menu item on the activity's current action mode, then calls snackbar. Each caller
     * long-presses a verse first, so that actionMode is in use here.
     */
    private static void act(VersesActivity screen, int item) {
        screen.actionMode.getMenu().performIdentifierAction(item, 0);
        snackbar(screen);
    }

    @Test
    public void showsTheChapterVersesWithNumbers() {
        RecyclerView list = verses(open("Kuva", 2));
        // Kuva 2 has four verses in the test data. Index 2 is the third row, so its number reads
        // "3".
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("3", text(list.getChildAt(2), R.id.verse_number));
        assertEquals("At a burning bush he heard his name called twice.",
                text(list.getChildAt(2), R.id.verse_text));
    }

    @Test
    public void aReferenceOpensItsChapterScrolledToTheVerse() {
        // Only a reference string is passed, with no Chapter. The activity loads Zaburi 3, which
        // has 20 verses. It scrolls so that verse 7, at zero-based position 6, is the first
        // visible row.
        VersesActivity screen = start(VersesActivity.class,
                new Intent().putExtra("verseReference", "Zaburi 3:7"));
        LinearLayoutManager layout = (LinearLayoutManager) verses(screen).getLayoutManager();
        assertEquals(20, verses(screen).getAdapter().getItemCount());
        assertEquals(6, layout.findFirstVisibleItemPosition());
        assertEquals("7", text(layout.findViewByPosition(6), R.id.verse_number));
    }

    @Test
    public void navigatorOpensNeighboursAndGreysWhatIsMissingOrSelected() {
        // Kuva 1 is the first chapter, so the previous button is greyed and next is active. Kuva 3
        // is the last, so next is greyed there.
        VersesActivity first = open("Kuva", 1);
        assertTrue(shown(first, R.id.next_chapter) && shown(first, R.id.deactivated_previous_chapter));
        assertFalse(shown(first, R.id.previous_chapter) || shown(first, R.id.deactivated_next_chapter));
        VersesActivity last = open("Kuva", 3);
        assertTrue(shown(last, R.id.previous_chapter) && shown(last, R.id.deactivated_next_chapter));

        // While any verse is selected, next is greyed as well. Tapping the only selected verse
        // deselects it and brings the active button back.
        longPress(verses(first), 0);
        assertTrue(shown(first, R.id.deactivated_next_chapter) && !shown(first, R.id.next_chapter));
        tap(verses(first), 0);
        assertTrue(shown(first, R.id.next_chapter) && !shown(first, R.id.deactivated_next_chapter));

        // Next starts the activity with chapter 2 as a Chapter extra, and the current screen is
        // finishing.
        first.findViewById(R.id.next_chapter).performClick();
        Intent next = nextStarted();
        assertEquals(2, ((Chapter) next.getSerializableExtra("chapter")).getChapter());
        assertTrue(first.isFinishing());
    }

    @Test
    public void copiesTheSelectedVersesInReadingOrder() {
        VersesActivity screen = open("Itangiriro", 1);
        // Verse 3 is selected first and verse 1 second, and the title counts 2. Even so, the
        // copied text lists verse 1 before verse 3. The reference "1:1;3" spans the lowest to the
        // highest number.
        longPress(verses(screen), 2);
        tap(verses(screen), 0);
        assertEquals("2", screen.actionMode.getTitle().toString());
        act(screen, R.id.copy_verse);

        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1 In the first morning the hills were still and the sky was wide.\n"
                        + "3 Seeds fell into the soil and green shoots rose.\n(Itangiriro 1:1;3)",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Itangiriro 1:1;3 copied", snackbar(screen));
        // After copying, the action mode is gone and the row that was selected is no longer
        // activated.
        assertEquals(null, screen.actionMode);
        assertFalse(verses(screen).getChildAt(2).isActivated());
    }

    @Test
    public void sharesThroughAChooser() {
        // Kuva 3:2 is at position 1. As it is a single verse, the shared text has no leading
        // number and ends with the reference in parentheses, all wrapped in a chooser.
        VersesActivity screen = open("Kuva", 3);
        longPress(verses(screen), 1);
        act(screen, R.id.share_verse);

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Kuva 3:2", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("In the morning they sang on the far shore.\n(Kuva 3:2)",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bookmarksOnlyASingleVerse() {
        // With two verses selected the bookmark item is hidden. Tapping position 1 again leaves
        // only verse 1, and the item shows again.
        VersesActivity screen = open("Kuva", 2);
        longPress(verses(screen), 0);
        tap(verses(screen), 1);
        assertFalse(screen.actionMode.getMenu().findItem(R.id.bookmark_verse).isVisible());
        tap(verses(screen), 1);
        assertTrue(screen.actionMode.getMenu().findItem(R.id.bookmark_verse).isVisible());
        act(screen, R.id.bookmark_verse);

        assertEquals("Kuva 2:1", new PreferencesDAO(app()).getAllBookmarks().get(0).getVerseReference());
        BookmarkActivity bookmarks = start(BookmarkActivity.class, new Intent());
        RecyclerView list = bookmarks.findViewById(R.id.bookmark_view);
        assertEquals("Kuva 2:1", text(list.getChildAt(0), R.id.verse_reference));
    }

    @Test
    public void addsTheSelectionToFavorites() {
        // Positions 1 and 3 are verses 2 and 4. The favorite is saved under the span "1:2;4" even
        // though verse 3 was not selected.
        VersesActivity screen = open("1 Yohana", 1);
        longPress(verses(screen), 1);
        tap(verses(screen), 3);
        act(screen, R.id.put_to_favorites);

        assertEquals("1 Yohana 1:2;4 added to favorites", snackbar(screen));
        FavoriteVersesActivity favorites = start(FavoriteVersesActivity.class, new Intent());
        assertEquals("1 Yohana 1:2;4", text(favorites.findViewById(R.id.expandableListView), R.id.listTitle));
    }
}
