/*
 * Backs a content provider with one in-memory SQLite table named files, created in onCreate, and
 * sends every query, insert, update and delete to that table whatever the URI. Tests register it
 * under the media authority before they add photos.
 */
package com.velvatra.android.pt.album;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's MediaStore for tests (Robolectric has none): one table of media files with the
 * columns that the album queries read; queries honour projection, selection and order.
 */
public class DeviceMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Passing null gives an in-memory database that lives only as long as this provider
        // object.
        db = SQLiteDatabase.create(null);
        // The _id column is AUTOINCREMENT, so each insert gets a new row id, and insert appends
        // that id to the given URI.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, bucket_id TEXT, bucket_display_name TEXT,"
                + " _data TEXT, mime_type TEXT, _size INTEGER, duration INTEGER, width INTEGER, height INTEGER,"
                + " media_type INTEGER, date_modified INTEGER, _display_name TEXT, relative_path TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored. Grouping and having are null, so rows come back ungrouped in
        // sortOrder.
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the insert fails, so a failed insert yields a URI
        // that ends in -1.
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, selection, selectionArgs);
    }
}
