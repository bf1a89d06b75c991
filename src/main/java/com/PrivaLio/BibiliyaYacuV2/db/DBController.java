/*
 * Base for the data access classes: it holds the Context and the SQLiteDatabase handle that
 * subclasses set when they open a connection and clear when they close it.
 */
package com.PrivaLio.BibiliyaYacuV2.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class DBController {

    protected Context context;
    protected SQLiteDatabase database;

    public DBController(Context context) {
        this.context = context;
    }

    protected abstract void closeDatabase();
}
