/*
 * Represents one media row from the device store as an AlbumItem, built from a Cursor or restored
 * from a Parcel. When built from a cursor, the item derives its uri from its MIME type and id, and
 * cropUri starts as that same uri. equals and hashCode both use id and cropUri, so two items with
 * the same id but different cropUri values are treated as different. An id of -1 marks the capture
 * entry rather than real media.
 */
package com.velvatra.android.luxalbum.model;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.helper.MimeType;

import java.io.File;

public class AlbumItem implements Parcelable {

    /**
     * getItemType returns one of these two values. Only the capture check decides between them, so
     * videos also get TYPE_PHOTO.
     */
    public static final int TYPE_CAPTURE = 1;
    public static final int TYPE_PHOTO = 2;
    public static final long ITEM_ID_CAPTURE = -1;
    public static final String ITEM_DISPLAY_NAME_CAPTURE = "Capture";

    public long bucketId;
    public long id;
    public String mimeType;
    public Uri uri;
    public Uri cropUri;
    public long size;
    public long duration;
    public int width;
    public int height;
    public String path;

    /**
     * This flag is not written to or read from the Parcel, so an item restored from a Parcel
     * always has gray set to false.
     */
    public boolean gray;

    public static final Creator<AlbumItem> CREATOR;

    static {
        AppMethodBeat.i(12822);
        CREATOR = new Creator<AlbumItem>() {

            @Nullable
            @Override
            public AlbumItem createFromParcel(Parcel source) {
                AppMethodBeat.i(12806);
                AlbumItem result = new AlbumItem(source);
                AppMethodBeat.o(12806);
                return result;
            }

            @Override
            public AlbumItem[] newArray(int size) {
                AppMethodBeat.i(12807);
                AlbumItem[] result = new AlbumItem[size];
                AppMethodBeat.o(12807);
                return result;
            }
        };
        AppMethodBeat.o(12822);
    }

    /**
     * mimeType must be assigned before the isImage/isVideo branch below, because both checks read
     * that field.
     */
    private AlbumItem(long bucketId, long id, String mimeType, long size, long duration,
                      int width, int height, String path) {
        AppMethodBeat.i(12809);
        this.bucketId = bucketId;
        this.id = id;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;

        // The collection is chosen by type: images use the Images table, videos use the Video
        // table, and anything else uses the generic external Files table.
        Uri contentUri;
        if (isImage()) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo()) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        this.path = path;

        // For example, an image with id 42 gets EXTERNAL_CONTENT_URI for images with 42 appended
        // as the last path segment.
        this.uri = ContentUris.withAppendedId(contentUri, id);
        // cropUri starts as the same uri and is the value compared in equals and hashCode.
        this.cropUri = uri;

        this.size = size;
        this.duration = duration;
        AppMethodBeat.o(12809);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one side without
     * the other would shift every later value.
     */
    private AlbumItem(Parcel source) {
        AppMethodBeat.i(12810);
        bucketId = source.readLong();
        id = source.readLong();
        mimeType = source.readString();
        uri = source.readParcelable(Uri.class.getClassLoader());
        cropUri = source.readParcelable(Uri.class.getClassLoader());
        size = source.readLong();
        duration = source.readLong();
        width = source.readInt();
        height = source.readInt();
        path = source.readString();
        AppMethodBeat.o(12810);
    }

    /**
     * This constructor leaves every field at its Java default, including null uri, null cropUri
     * and id 0.
     */
    public AlbumItem() {
    }

    /**
     * The cursor must be positioned on a row and contain the data, bucket_id, _id, mime type,
     * size, duration, width and height columns.
     */
    public static AlbumItem valueOf(Cursor cursor) {
        AppMethodBeat.i(12811);
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        File file = new File(path);
        // If the file at the stored path does not exist, path is replaced with an empty string,
        // while the item is still created from the other columns.
        if (!file.exists()) {
            path = "";
        }
        AlbumItem item = new AlbumItem(
                cursor.getLong(cursor.getColumnIndex("bucket_id")),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndex("duration")),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)),
                path);
        AppMethodBeat.o(12811);
        return item;
    }

    /**
     * Unlike valueOf, this does not need a duration column and stores 0 for duration. It also
     * keeps the path as read, without checking whether the file exists.
     */
    public static AlbumItem valueOfNoDuration(Cursor cursor) {
        AppMethodBeat.i(12812);
        AlbumItem item = new AlbumItem(
                cursor.getLong(cursor.getColumnIndex("bucket_id")),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                0,
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        AppMethodBeat.o(12812);
        return item;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(12813);
        dest.writeLong(bucketId);
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeParcelable(cropUri, 0);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(path);
        AppMethodBeat.o(12813);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isImage() {
        AppMethodBeat.i(12814);
        boolean result = MimeType.isImage(mimeType);
        AppMethodBeat.o(12814);
        return result;
    }

    public boolean isVideo() {
        AppMethodBeat.i(12816);
        boolean result = MimeType.isVideo(mimeType);
        AppMethodBeat.o(12816);
        return result;
    }

    public boolean isGif() {
        AppMethodBeat.i(12815);
        boolean result = MimeType.isGif(mimeType);
        AppMethodBeat.o(12815);
        return result;
    }

    /**
     * This is true only for the capture sentinel id -1.
     */
    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    @Override
    public boolean equals(Object o) {
        AppMethodBeat.i(12817);
        if (!(o instanceof AlbumItem)) {
            AppMethodBeat.o(12817);
            return false;
        }

        AlbumItem other = (AlbumItem) o;
        // Items are equal when their ids match and their cropUri values are equal, with two null
        // cropUri values counting as a match.
        boolean result = id == other.id &&
                (cropUri != null && cropUri.equals(other.cropUri) || (cropUri == null && other.cropUri == null));
        AppMethodBeat.o(12817);
        return result;
    }

    @Override
    public int hashCode() {
        AppMethodBeat.i(12818);
        // This is consistent with equals. For example, id 5 with a null cropUri gives 31 * 1 + 5 =
        // 36, because the cropUri term is skipped when it is null.
        int result = 1;

        result = 31 * result + Long.valueOf(id).hashCode();
        result = cropUri != null ? 31 * result + cropUri.hashCode() : result;

        AppMethodBeat.o(12818);
        return result;
    }

    public int getItemType() {
        AppMethodBeat.i(12819);
        int result = isCapture() ? TYPE_CAPTURE : TYPE_PHOTO;
        AppMethodBeat.o(12819);
        return result;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(12820);
        // The output leaves out cropUri and gray.
        String result = "AlbumItem{" +
                "bucketId=" + bucketId +
                ", id=" + id +
                ", mimeType='" + mimeType + '\'' +
                ", uri=" + uri +
                ", size=" + size +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", path=" + path +
                '}';
        AppMethodBeat.o(12820);
        return result;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * This returns a file-scheme Uri built from path, not the MediaStore uri held in the uri
     * field.
     */
    public Uri getContentUri() {
        AppMethodBeat.i(12821);
        Uri result = Uri.fromFile(new File(path));
        AppMethodBeat.o(12821);
        return result;
    }

    public Uri getCropUri() {
        return cropUri;
    }

    public String getFilePath() {
        return path;
    }

    /**
     * Only path changes here. uri and cropUri keep their values.
     */
    public void setFilePath(String filePath) {
        this.path = filePath;
    }
}
