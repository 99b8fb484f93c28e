/*
 * Opens reader.db through greenDAO's DevOpenHelper and keeps one DaoSession over it per App
 * instance. getInstance is synchronized, so concurrent first calls share one helper. DevOpenHelper
 * drops and recreates all tables when the schema version changes.
 */
package com.jalravik.book.ui.activity.reader.local;

import android.database.sqlite.SQLiteDatabase;

import com.jalravik.book.ui.App;
import com.jalravik.book.ui.activity.reader.dao.DaoMaster;
import com.jalravik.book.ui.activity.reader.dao.DaoSession;

/** The reader's one database (greenDAO), shared by BookRepository and MyContentProvider. */
public class DaoDbHelper {

    private static DaoDbHelper sInstance;
    private final App mApp;
    private final SQLiteDatabase mDb;
    private final DaoSession mSession;

    private DaoDbHelper(App app) {
        mApp = app;
        mDb = new DaoMaster.DevOpenHelper(app, "reader.db").getWritableDatabase();
        mSession = new DaoMaster(mDb).newSession();
    }

    // A new Application (a new test) gets a new helper.
    public static synchronized DaoDbHelper getInstance() {
        // Comparing against the current App rebuilds the helper whenever the Application object
        // differs from the one it was made with.
        if (sInstance == null || sInstance.mApp != App.getInstance()) sInstance = new DaoDbHelper(App.getInstance());
        return sInstance;
    }

    public DaoSession getSession() {
        return mSession;
    }

    public SQLiteDatabase getDatabase() {
        return mDb;
    }
}
