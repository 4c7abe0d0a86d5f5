/*
 * Stand-in for the Getui GTC SDK's context holder (not served by any registry): a content
 * provider that keeps the application context when the manifest declares it; null until then.
 */
package com.getui.gtc.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class GtcProvider extends ContentProvider {
    private static volatile Context appContext;

    public static Context context() {
        return appContext;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        appContext = context == null ? null : context.getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
