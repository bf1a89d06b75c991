package com.PrivaLio.BibiliyaYacuV2.db.personal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.PrivaLio.BibiliyaYacuV2.db.DBConstants;

public class PersonalNotesDBHelper extends SQLiteOpenHelper {
    private static PersonalNotesDBHelper instance;
    // database name
    private static String DB_NAME = "personalNotes.db";


    // database version used to handle upgrades
    private static final int DATABASE_VERSION = 2;

    /**
     * Bookmarks and favorites share one table and are told apart by the type column.
     */
    private static String CREATE_PREFERENCES_TABLE = "CREATE TABLE " + DBConstants.PREFERENCES_TABLE
            + " (" + DBConstants.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + DBConstants.VERSE_REFERENCE + " TEXT, "
            + DBConstants.TYPE + " TEXT "
            + ")";

    private PersonalNotesDBHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the shared helper instance, creating it on first use.
     *
     * @param context calling context
     * @return shared helper
     */
    static synchronized PersonalNotesDBHelper getHelper(Context context) {
        if (instance == null)
            instance = new PersonalNotesDBHelper(context);
        return instance;
    }




    /**
     * Fresh installs get only the preferences table. favoriteVerses exists only in databases
     * created at version 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_PREFERENCES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version 1 database has anything to migrate.
        if (oldVersion < 2) {
            upgradeVersion2(db);
        }
    }

    /**
     * This method gets all fav verses, add them to preference table, and drop favorite verse table
     */
    private void upgradeVersion2(SQLiteDatabase db) {
        db.execSQL(CREATE_PREFERENCES_TABLE);

        // Keeps the old _id values and builds references as "short chapter:verse". For example,
        // bookTitleShort X, chapter 3 and verse 16 gives "X 3:16".
        String copyOldFavorites = "INSERT INTO preferences (_id, verseReference, type) " +
                "SELECT _id, bookTitleShort || ' '|| chapter || ':' || verse, 'favorite' FROM favoriteVerses";
        db.execSQL(copyOldFavorites);

        //now after copy drop old favorites
        String deleteOldTable = "DROP TABLE IF EXISTS favoriteVerses";
        // The old table is dropped only after the copy. SQLiteOpenHelper runs onUpgrade in a
        // single transaction.
        db.execSQL(deleteOldTable);
    }
}
