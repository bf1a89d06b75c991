/*
 * Stores and lists bookmarks and favorites in the personal notes preferences table, where each row
 * holds a verse reference and a type string. Each public method opens the shared connection, runs
 * its insert, update, delete or select, and closes the connection before returning, so calls never
 * share an open handle.
 */
package com.PrivaLio.BibiliyaYacuV2.db.personal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.PrivaLio.BibiliyaYacuV2.db.DBConstants;
import com.PrivaLio.BibiliyaYacuV2.model.Preference;
import com.PrivaLio.BibiliyaYacuV2.model.Type;

import java.util.ArrayList;
import java.util.List;

public class PreferencesDAO extends PersonalNotesDBController {

    /**
     * The list queries filter on these literals, so a row is found only if Type.getValue() wrote
     * the same string.
     */
    private static String BOOKMARK = "bookmark";
    private static String FAVORITE = "favorite";


    public PreferencesDAO(Context context) {
        super(context);
    }

    public void deletePreference(int verseId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(verseId);
        delete(ids);
    }
    public void deletePreferences(List<Integer> ids) {
        delete(ids);
    }

    /**
     * Deletes one row per id, each in its own statement; an empty list opens and closes the
     * connection without changes, and an id with no row deletes nothing.
     */
    private void delete(List<Integer> ids) {
        openWritableDatabase();
        String tabelName = DBConstants.PREFERENCES_TABLE;
        for (int id : ids) {
            database.delete(tabelName, DBConstants.ID + " = " + id, null);
        }
        closeDatabase();
    }

    public List<Preference> getAllFavorites() {
        return getAllPreferences(Type.FAVORITE);
    }

    public List<Preference> getAllBookmarks() {
        return getAllPreferences(Type.BOOKMARK);
    }

    private List<Preference> getAllPreferences(Type preferenceType) {
        openReadableDatabase();

        Cursor cursor;
        // BOOKMARK selects the bookmark query; any other value, FAVORITE included, lists
        // favorites.
        if (Type.BOOKMARK == preferenceType) {
            cursor = queryAllBookmarks();
        } else {
            cursor = queryAllFavorites();
        }

        List<Preference> allBookmarksFavorites = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex(DBConstants.ID));
                String verseReference = cursor.getString(cursor.getColumnIndex(DBConstants.VERSE_REFERENCE));

                Preference preference = new Preference(id, verseReference);
                allBookmarksFavorites.add(preference);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return allBookmarksFavorites;
    }

    /**
     * The new row id is dropped here, unlike in saveFavorite.
     */
    public void saveBookmark(Preference preference) {
        saveFavorite(preference, Type.BOOKMARK);
    }

    public int saveFavorite(Preference preference) {
        return saveFavorite(preference, Type.FAVORITE);
    }

    /**
     * Matches only on _id and changes only verseReference, so the row keeps its type and this
     * works for bookmarks too.
     */
    public void editFavorite(Preference preference) {
        String verseReference = preference.getVerseReference();
        int id = preference.getId();
        ContentValues values = new ContentValues();
        values.put(DBConstants.VERSE_REFERENCE, verseReference);
        openWritableDatabase();
        database.update(DBConstants.PREFERENCES_TABLE, values, DBConstants.ID
                + "= ?", new String[]{String.valueOf(id)});
        closeDatabase();
    }

    /**
     * Saves either type. The new _id comes from AUTOINCREMENT and is returned.
     */
    private int saveFavorite(Preference preference, Type preferenceType) {
        ContentValues values = new ContentValues();

        values.put(DBConstants.VERSE_REFERENCE, preference.getVerseReference());
        values.put(DBConstants.TYPE, preferenceType.getValue());

        openWritableDatabase();
        // insert returns the new row id, or -1 when the insert fails, and the long is narrowed to
        // an int.
        int id = (int) database.insert(DBConstants.PREFERENCES_TABLE, null, values);
        closeDatabase();
        return id;
    }

    /**
     * Relies on getAllPreferences having opened the connection first; if this is called on its
     * own, database may be null.
     */
    private Cursor queryAllBookmarks() {
        String sql = "SELECT * FROM " + DBConstants.PREFERENCES_TABLE
                + " WHERE " + DBConstants.TYPE + " = " + "'" + PreferencesDAO.BOOKMARK + "'";

        return database.rawQuery(sql, null);
    }

    private Cursor queryAllFavorites() {
        String sql = "SELECT * FROM " + DBConstants.PREFERENCES_TABLE
                + " WHERE " + DBConstants.TYPE + " = " + "'" + PreferencesDAO.FAVORITE + "'";

        return database.rawQuery(sql, null);
    }
}
