/*
 * Builds the album list as one in-memory MatrixCursor: a single MediaStore Files query for images,
 * and videos when includeVideo is set, newest first, grouped by bucket_id. Because rows arrive
 * newest first, the first row seen for a bucket supplies its cover, and the first row overall
 * supplies the cover of the all-items row that heads the result.
 */
package app.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvatra.android.luxalbum.model.Album;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lists the device's albums from MediaStore: one row per bucket (newest item as cover, item count),
 * led by the album of all items. Columns are those that Album.valueOf reads.
 */
public class AlbumQueryHelper {
    private final Context context;
    private final boolean includeVideo;

    private AlbumQueryHelper(Context context, boolean includeVideo) {
        this.context = context;
        this.includeVideo = includeVideo;
    }

    public static AlbumQueryHelper create(Context context, boolean includeVideo) {
        return new AlbumQueryHelper(context, includeVideo);
    }

    public Cursor query() {
        Uri files = MediaStore.Files.getContentUri("external");
        // With includeVideo the selection has two media_type placeholders and args carries two
        // values; otherwise one and one, so the two must change together.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + (includeVideo ? " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" : "");
        String[] args = includeVideo
                ? new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)}
                : new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
        String[] projection = {MediaStore.MediaColumns._ID, "bucket_id", "bucket_display_name"};
        MatrixCursor result = new MatrixCursor(new String[]{
                Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_COVER, Album.COLUMN_COUNT});
        // LinkedHashMap keeps buckets in the order first seen, which orders albums by their newest
        // item.
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        String allCover = null;
        long total = 0;
        try (Cursor cursor = context.getContentResolver().query(files, projection, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // query can return null; the loop then never runs and only the all-items row is
            // returned, with a null cover and a count of 0.
            while (cursor != null && cursor.moveToNext()) {
                String cover = ContentUris.withAppendedId(files,
                        cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID))).toString();
                String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                Object[] row = buckets.get(bucketId);
                if (row == null) {
                    row = new Object[]{bucketId, cursor.getString(cursor.getColumnIndex("bucket_display_name")), cover, 0L};
                    buckets.put(bucketId, row);
                }
                // Counts are Long to match the 0L start; three rows in one bucket leave row[3] at
                // 3, and total sums all buckets.
                row[3] = (Long) row[3] + 1;
                if (allCover == null) {
                    allCover = cover;
                }
                total++;
            }
        }
        result.addRow(new Object[]{Album.ALBUM_ID_ALL, null, allCover, total});
        for (Object[] row : buckets.values()) {
            result.addRow(row);
        }
        return result;
    }
}
