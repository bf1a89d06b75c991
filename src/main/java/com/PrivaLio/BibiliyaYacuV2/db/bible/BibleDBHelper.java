package com.PrivaLio.BibiliyaYacuV2.db.bible;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BibleDBHelper extends SQLiteOpenHelper {

    private static BibleDBHelper instance;

    // path to database
    private static String DB_PATH = "";
    // database name
    private static String DB_NAME = "bibiliyaYacu.db";

    // database version used to handle upgrades
    private static final int DATABASE_VERSION = 2;
    private final Context context;

    /**
     * The asset copy runs inside this constructor, so the first getHelper call blocks until the
     * copy finishes.
     */
    private BibleDBHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
        // DB_PATH is static and must be set here, before createDataBase, because checkDataBase and
        // copyDataBase both read it.
        DB_PATH = context.getDatabasePath(DB_NAME).toString();
        createDataBase();
    }

    /**
     * Returns the shared helper instance, creating it on first use.
     *
     * @param context calling context
     * @return shared helper
     */
    static synchronized BibleDBHelper getHelper(Context context) {
        // There is one helper per process. Only the first caller's context is kept.
        if (instance == null)
            instance = new BibleDBHelper(context);
        return instance;
    }

    /**
     * The database is copied from the packaged asset folder
     */
    private void createDataBase() {

        // The asset is copied only when the file cannot be opened. An existing file is never
        // replaced, so a newer packaged asset is not picked up on its own.
        boolean databaseExist = checkDataBase();

        if (!databaseExist) {
            // creates empty database, closed so that the next open reads the copy, not this one
            this.getWritableDatabase().close();
            try {
                // copies database from assets
                copyDataBase();
            } catch (IOException e) {
                // A failed copy is fatal. Callers catching Exception will not stop this Error.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Checks if database exits.
     *
     * @return boolean
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            // Any SQLiteException, a missing file included, is read as "no database".
            checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database does't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * This operation copies database from assets folder.
     */
    private void copyDataBase() throws IOException {
        // opens local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);
        // opens the database path as output file
        OutputStream myOutput = new FileOutputStream(DB_PATH);

        int size;
        // transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        // read returns -1 at end of stream, and the loop also stops on 0.
        while ((size = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, size);
        }
        // cleans and closes the opened streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * The schema comes from the copied asset, so there is nothing to create here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
