/*
 * Serves one picture file to anything that queries the media authority. install writes the PNG
 * under the camera folder, keeps it in the static field and registers the provider. query,
 * openFile and getType all answer from that single file whatever URI is passed, so install must
 * run before the app reads media.
 */
package com.velvatra.android.pt.user;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The device's media store (the host's part) as the album pages read it: one picture file, listed
 * under whatever columns a query names, its bytes handed out by openFile.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Shared between install and the provider instance that Robolectric creates, which reads it on
     * each call.
     */
    public static File picture;

    /** Puts a 64x64 picture of one colour into the camera folder and installs the store on it. */
    public static void install(String name, int color) throws IOException {
        picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers the provider under the media store's authority, so resolver calls on media
        // URIs reach this class.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.MediaColumns._ID, 1L);
        row.put("bucket_id", "1");
        row.put("bucket_display_name", "Camera");
        row.put(MediaStore.MediaColumns.DATA, picture.getAbsolutePath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        row.put(MediaStore.MediaColumns.SIZE, picture.length());
        row.put("duration", 0L);
        row.put(MediaStore.MediaColumns.WIDTH, 64);
        row.put(MediaStore.MediaColumns.HEIGHT, 64);
        // The file time is in milliseconds and the column holds seconds, so 5500 ms becomes 5.
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, picture.lastModified() / 1000);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            values[i] = row.get(projection[i]);
        }
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Any URI opens the same file, read-only.
        return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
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
