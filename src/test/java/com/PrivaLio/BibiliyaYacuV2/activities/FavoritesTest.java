/*
 * Robolectric tests for the favorites screen, whose groups are saved references that expand into
 * their verses. Helpers seed favorites through PreferencesDAO, start the screen, and map a
 * reference to its group and flat list position. They tap or long-press group headers and drive
 * the add dialog. The tests cover expansion, validation of typed references, sharing, deleting,
 * and deletions that last across screen restarts.
 */
package com.PrivaLio.BibiliyaYacuV2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.ScreenTest;
import com.PrivaLio.BibiliyaYacuV2.db.personal.PreferencesDAO;
import com.PrivaLio.BibiliyaYacuV2.model.FavoriteHeader;
import com.PrivaLio.BibiliyaYacuV2.model.Preference;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class FavoritesTest extends ScreenTest {

    /**
     * These are reset by each call to open, so a test can start the screen again with a fresh DAO
     * and activity.
     */
    private PreferencesDAO dao;
    private FavoriteVersesActivity screen;
    private ExpandableListView list;

    /**
     * Favorites are saved before the activity starts so that it loads them when created.
     */
    private void open(String... favorites) {
        dao = new PreferencesDAO(app());
        for (String favorite : favorites) {
            dao.saveFavorite(new Preference(favorite));
        }
        screen = start(FavoriteVersesActivity.class, new Intent());
        list = screen.findViewById(R.id.expandableListView);
    }

    /** Groups come in the map's order, so they are found by their reference. */
    private int group(String reference) {
        // Returns -1 when no group has the reference, which the delete tests use to check that a
        // group is gone.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (((FavoriteHeader) list.getExpandableListAdapter().getGroup(i)).getVerseReference().equals(reference)) {
                return i;
            }
        }
        return -1;
    }

    private int flat(int group) {
        // Flat positions count the headers together with the children of expanded groups, so they
        // shift when a group opens.
        return list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
    }

    private View row(int flat) {
        // The list is laid out before a child is read, and visible children are indexed from the
        // first visible position, not from zero.
        idle();
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    private void tapGroup(String reference) {
        int flat = flat(group(reference));
        // Clicking a header's flat position toggles that group, the same way a user's tap does.
        list.performItemClick(row(flat), flat, list.getItemIdAtPosition(flat));
        idle();
    }

    private View longPressGroup(String reference) {
        int flat = flat(group(reference));
        View header = row(flat);
        // The list's long-click listener is called directly with the header's flat position. The
        // header row is returned so that tests can reach its share and delete buttons.
        list.getOnItemLongClickListener().onItemLongClick(list, header, flat, list.getItemIdAtPosition(flat));
        return header;
    }

    /**
     * Returns the dialog so a test can check whether it stayed open, which means the input was
     * rejected.
     */
    private AlertDialog type(String reference) {
        screen.findViewById(R.id.add_verse_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.favorite_verse)).setText(reference);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Lists the stored references in the order the DAO returns them.
     */
    private List<String> saved() {
        List<String> references = new ArrayList<>();
        for (Preference favorite : dao.getAllFavorites()) {
            references.add(favorite.getVerseReference());
        }
        return references;
    }

    @Test
    public void groupsOpenOneAtATime() {
        open("Kuva 1:1;3", "Zaburi 1:2");
        tapGroup("Kuva 1:1;3");
        int kuva = flat(group("Kuva 1:1;3"));
        // The first child under the header shows the text of Kuva 1:1, and the third child shows
        // verse number 3.
        assertEquals("The people were many in the land by the great river.", text(row(kuva + 1), R.id.verse_text));
        assertEquals("3", text(row(kuva + 3), R.id.verse_number));
        tapGroup("Zaburi 1:2");
        // Opening a second group collapses the one that was open.
        assertFalse(list.isGroupExpanded(group("Kuva 1:1;3")));
        assertTrue(list.isGroupExpanded(group("Zaburi 1:2")));
    }

    @Test
    public void theDialogSavesOnlyExistingReferences() {
        open();
        // Empty input keeps the dialog open.
        AlertDialog empty = type("");
        assertTrue(empty.isShowing());
        empty.cancel();
        // A reference with no verse number and one that names no existing verse must both stay
        // open with an error set.
        for (String wrong : new String[]{"kuva 1", "kuva 1:9"}) {
            AlertDialog dialog = type(wrong);
            assertTrue(wrong, dialog.isShowing());
            assertNotNull(wrong, ((TextInputLayout) dialog.findViewById(R.id.favorite_verse_layout)).getError());
            dialog.cancel();
        }

        // Lower-case input is accepted and stored with a capitalized title, for example "kuva
        // 2:1;3" becomes "Kuva 2:1;3".
        assertFalse(type("kuva 2:1;3").isShowing());
        assertFalse(type("zaburi 2:2").isShowing());
        assertEquals("[Kuva 2:1;3, Zaburi 2:2]", saved().toString());
        // The new group is added to the list without restarting the screen.
        assertEquals(1, group("Zaburi 2:2"));
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void longPressSharesOrDeletesTheGroup() {
        open("Kuva 1:2;3", "Zaburi 1:2");
        View header = longPressGroup("Kuva 1:2;3");
        assertEquals(View.VISIBLE, header.findViewById(R.id.delete_favorite).getVisibility());
        header.findViewById(R.id.share_favorite).performClick();
        // The share button starts a chooser; the send intent itself is inside it as EXTRA_INTENT.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Kuva 1:2;3", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text has one line per verse, its number then its text, followed by the
        // reference in parentheses.
        assertEquals("2 Their work was hard and their songs were quiet.\n"
                + "3 A child was hidden in a basket among the reeds.\n(Kuva 1:2;3)", send.getStringExtra(Intent.EXTRA_TEXT));

        header.findViewById(R.id.delete_favorite).performClick();
        confirm();
        assertEquals(-1, group("Kuva 1:2;3"));
        assertEquals("[Zaburi 1:2]", saved().toString());
        assertEquals("Kuva 1:2;3 deleted", snackbar(screen));
    }

    @Test
    public void longPressUnderAnExpandedGroupTakesTheGroupUnderIt() {
        // Group order follows the map, so the first and last references are read from the adapter,
        // not from saving order.
        open("Kuva 1:1;3", "Zaburi 1:2", "Itangiriro 1:4");
        String first = ((FavoriteHeader) list.getExpandableListAdapter().getGroup(0)).getVerseReference();
        String last = ((FavoriteHeader) list.getExpandableListAdapter().getGroup(2)).getVerseReference();
        // Expanding the first group pushes the last header down by its child rows. The long press
        // must still land on the last header, not on a child row.
        tapGroup(first);
        longPressGroup(last).findViewById(R.id.share_favorite).performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(last, send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aFavoriteAddedThenDeletedStaysDeleted() {
        open();
        // The favorite is added through the dialog, so the delete must also remove a favorite that
        // was not loaded when the screen started.
        type("kuva 3:1");
        longPressGroup("Kuva 3:1").findViewById(R.id.delete_favorite).performClick();
        confirm();
        // Starting the screen again reloads from storage, so zero groups shows that the delete was
        // stored.
        open();
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }
}
