/*
 * Exposes the download task table to content resolvers. Every call ignores the URI it is given and
 * works on that one table through the shared DaoDbHelper database. Each insert, update and delete
 * then sends a change notice on CONTENT_URI.
 */
package com.jalravik.book.ui.activity.reader.view;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.jalravik.book.ui.activity.reader.dao.DownloadTaskBeanDao;
import com.jalravik.book.ui.activity.reader.local.DaoDbHelper;

/**
 * The download tasks (table DownloadTaskBeanDao.TABLENAME, columns DownloadTaskBeanDao.Properties.*.columnName).
 * Every write notifies CONTENT_URI. Insert replaces the task of the same book.
 */
public class MyContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.naikan.pes.download/download_task");
    private static final String TABLE = DownloadTaskBeanDao.TABLENAME;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Looked up on every call; onCreate does no database work.
     */
    private SQLiteDatabase db() {
        return DaoDbHelper.getInstance().getDatabase();
    }

    /**
     * Notifies even when no row changed, then hands the result back unchanged.
     */
    private <T> T changed(T result) {
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db().query(TABLE, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row id SQLite returns is appended to CONTENT_URI; it is -1 when SQLite reports an
        // error.
        long id = db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return changed(ContentUris.withAppendedId(CONTENT_URI, id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return changed(db().delete(TABLE, selection, args));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return changed(db().update(TABLE, values, selection, args));
    }
}
