/*
 * Gives preference DAOs a connection to the personal notes database through the shared
 * PersonalNotesDBHelper; each operation opens the connection, does its work and closes it.
 */
package com.PrivaLio.BibiliyaYacuV2.db.personal;

import android.content.Context;
import android.database.SQLException;

import com.PrivaLio.BibiliyaYacuV2.db.DBController;

class PersonalNotesDBController extends DBController {

    private PersonalNotesDBHelper dbHelper;

    PersonalNotesDBController(Context context) {
        super(context);
        this.dbHelper = PersonalNotesDBHelper.getHelper(context);
    }

    void openWritableDatabase() throws SQLException {

        if (dbHelper == null) {
            dbHelper = PersonalNotesDBHelper.getHelper(context);
        }
        this.database = dbHelper.getWritableDatabase();
    }

    /**
     * Reads also use a writable connection, so both open methods leave the same kind of handle in
     * database.
     */
    void openReadableDatabase() throws SQLException {
        if (dbHelper == null) {
            dbHelper = PersonalNotesDBHelper.getHelper(context);
        }
        // acquire database connection
        this.database = dbHelper.getWritableDatabase();
    }

    @Override
    public void closeDatabase() {
        // Closing the shared helper ends the connection for every DAO that uses it.
        dbHelper.close();
        this.database = null;
    }
}
