/*
 * Robolectric tests for the bookmark screen's states. They check the empty view, a tap that opens
 * a verse, and a long press that enters delete mode. Deleting through the dialog must update both
 * the list and the stored bookmarks.
 */
package com.PrivaLio.BibiliyaYacuV2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.ScreenTest;
import com.PrivaLio.BibiliyaYacuV2.db.personal.PreferencesDAO;
import com.PrivaLio.BibiliyaYacuV2.model.Preference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BookmarkTest extends ScreenTest {

    @Test
    public void showsTheEmptyViewWithoutBookmarks() {
        // With no saved bookmarks, the empty view shows and the list is gone.
        BookmarkActivity screen = start(BookmarkActivity.class, new Intent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_list_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bookmark_view).getVisibility());
    }

    @Test
    public void opensDeletesAndLeavesDeleteMode() {
        PreferencesDAO dao = new PreferencesDAO(app());
        // Bookmarks are saved before the screen starts so that it loads them when created; they
        // are shown in saving order.
        dao.saveBookmark(new Preference("Kuva 2:4"));
        dao.saveBookmark(new Preference("Zaburi 1:2"));
        BookmarkActivity screen = start(BookmarkActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.bookmark_view);
        View first = list.getChildAt(0);
        first.performClick();
        Intent verse = nextStarted();
        assertEquals(VersesActivity.class.getName(), verse.getComponent().getClassName());
        // The verse screen gets the bookmark's reference text as the "verseReference" extra.
        assertEquals("Kuva 2:4", verse.getStringExtra("verseReference"));

        // The delete button is fetched once from the first row and reused, so the checks below see
        // that same row change state.
        View delete = first.findViewById(R.id.delete_bookmark);
        // A long click turns on delete mode and shows the row's delete button.
        first.performLongClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        // A tap while in delete mode only leaves the mode: the button is hidden again and no
        // screen is started.
        first.performClick();
        assertEquals(View.INVISIBLE, delete.getVisibility());
        assertEquals(null, nextStarted());

        first.performLongClick();
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The snackbar names the deleted reference.
        assertEquals("Kuva 2:4 deleted", snackbar(screen));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Zaburi 1:2", text(list.getChildAt(0), R.id.verse_reference));
        // The remaining bookmark must also be the only one stored, not just the only one shown.
        assertEquals("Zaburi 1:2", dao.getAllBookmarks().get(0).getVerseReference());
        assertTrue(dao.getAllBookmarks().size() == 1);
    }
}
