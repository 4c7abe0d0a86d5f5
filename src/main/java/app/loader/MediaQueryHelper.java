/*
 * Builds and runs a MediaStore Files query for one album's media, then may put a one-row capture
 * cursor in front of the results. create only stores the arguments, and query does all the work on
 * each call, so one helper can be queried again for a fresh cursor. The selection text and its
 * arguments are built side by side, so each "?" that is appended gets its value added to args in
 * the same order.
 */
package app.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.provider.MediaStore;

import com.velvatra.android.luxalbum.helper.MimeType;
import com.velvatra.android.luxalbum.model.Album;
import com.velvatra.android.luxalbum.model.AlbumItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The items of one album with the given MIME types, newest first, with the columns that
 * AlbumItem.valueOf reads. With isFullScreen (the camera enabled) a capture row, the grid's camera
 * tile, leads them.
 */
public class MediaQueryHelper {
    private final Context context;
    private final Album album;
    private final boolean isFullScreen;
    private final Set<MimeType> mimeTypes;

    private MediaQueryHelper(Context context, Album album, boolean isFullScreen, Set<MimeType> mimeTypes) {
        this.context = context;
        this.album = album;
        this.isFullScreen = isFullScreen;
        this.mimeTypes = mimeTypes;
    }

    public static MediaQueryHelper create(Context context, Album album, boolean isFullScreen, Set<MimeType> mimeTypes) {
        return new MediaQueryHelper(context, album, isFullScreen, mimeTypes);
    }

    public Cursor query() {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        // A null or empty set adds no MIME clause, so every file type in the album matches.
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            selection.append(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
            int i = 0;
            for (MimeType type : mimeTypes) {
                selection.append(i++ == 0 ? "?" : ",?");
                args.add(type.mimeTypeName);
            }
            selection.append(")");
        }
        // A null album, or one whose isAll() is true, adds no bucket filter. With two MIME types
        // and one album, the selection is "mime_type IN (?,?) AND bucket_id=?" and args holds the
        // two type names followed by the album id.
        if (album != null && !album.isAll()) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append("bucket_id=?");
            args.add(album.getId());
        }
        String[] projection = {MediaStore.MediaColumns._ID, "bucket_id", MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration",
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        // An empty selection is passed as null, so the query has no WHERE clause, and args is then
        // an empty array.
        Cursor items = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection.length() == 0 ? null : selection.toString(), args.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (!isFullScreen) {
            return items;
        }
        MatrixCursor capture = new MatrixCursor(projection);
        // The values follow projection order, eight values for eight columns.
        capture.addRow(new Object[]{AlbumItem.ITEM_ID_CAPTURE, null, AlbumItem.ITEM_DISPLAY_NAME_CAPTURE, null, 0, 0, 0, 0});
        // The capture row comes first, so it sits at position 0 and the album's items start at
        // position 1.
        return new MergeCursor(new Cursor[]{capture, items});
    }
}
