/*
 * Gives Bible DAOs read access to the bundled database through the shared BibleDBHelper, opened
 * before each query and closed afterward.
 */
package com.PrivaLio.BibiliyaYacuV2.db.bible;

import android.content.Context;
import android.database.SQLException;

import com.PrivaLio.BibiliyaYacuV2.db.DBController;

class BibleDBController extends DBController {

    private BibleDBHelper dbHelper;

    BibleDBController(Context context) {
        super(context);
        this.context = context;
        this.dbHelper = BibleDBHelper.getHelper(context);
    }

    void openReadableDatabase() throws SQLException {
        if (dbHelper == null) {
            dbHelper = BibleDBHelper.getHelper(context);
        }
        database = dbHelper.getReadableDatabase();
    }

    @Override
    protected void closeDatabase() {
        // The helper is one shared instance, so this closes the connection for every Bible DAO,
        // not only this one.
        dbHelper.close();
        this.database = null;
    }
}
