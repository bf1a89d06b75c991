/*
 * Builds a version-1 personalNotes.db by hand, with an old favoriteVerses table holding one row.
 * It then starts FavoriteVersesActivity so the app opens that file itself. The test checks that
 * the row is listed as "Kuva 2:3", that the file is now at version 2 and that the old table is
 * gone.
 */
package com.PrivaLio.BibiliyaYacuV2.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ExpandableListView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.ScreenTest;
import com.PrivaLio.BibiliyaYacuV2.activities.FavoriteVersesActivity;

import org.junit.Test;

import java.io.File;

public class UpgradeTest extends ScreenTest {

    @Test
    public void versionOneFavoritesShowAfterTheUpgrade() {
        File path = app().getDatabasePath("personalNotes.db");
        // The databases folder may not exist yet, and opening by File needs its parent.
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE favoriteVerses (_id INTEGER PRIMARY KEY, bookTitleShort TEXT, chapter INTEGER, verse INTEGER)");
        old.execSQL("INSERT INTO favoriteVerses VALUES (7, 'Kuva', 2, 3)");
        // Version 1 marks the file as older than the version 2 asserted below.
        old.setVersion(1);
        // The file is closed before the activity opens the same one.
        old.close();

        FavoriteVersesActivity screen = start(FavoriteVersesActivity.class, new Intent());
        ExpandableListView list = screen.findViewById(R.id.expandableListView);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // The columns 'Kuva', 2 and 3 come back as "Kuva 2:3". The _id of 7 is not shown.
        assertEquals("Kuva 2:3", text(list.getChildAt(0), R.id.listTitle));

        SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(2, upgraded.getVersion());
        // sqlite_master lists the file's tables, so finding no row named favoriteVerses shows the
        // table was removed.
        Cursor tables = upgraded.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[]{"favoriteVerses"});
        assertFalse(tables.moveToFirst());
        tables.close();
        upgraded.close();
    }
}
