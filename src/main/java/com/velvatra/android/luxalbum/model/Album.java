/*
 * Models one media bucket as an id, a display name, an optional cover Uri and an item count.
 * valueOf reads it from one row of a cursor whose columns carry the COLUMN_ names. The Parcel
 * constructor and writeToParcel carry it between components. isAll singles out the album with id
 * ALL_ID_ALL's value "-1", and getDisplayName gives that album a fixed label.
 */
package com.velvatra.android.luxalbum.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album (a media bucket) of the device: its id, name, cover and item count. The album with id
 * ALBUM_ID_ALL holds every item.
 */
public class Album implements Parcelable {
    public static final String ALBUM_ID_ALL = "-1";
    public static final String COLUMN_ID = "bucket_id";
    public static final String COLUMN_NAME = "bucket_display_name";
    public static final String COLUMN_COVER = "cover_uri";
    public static final String COLUMN_COUNT = "count";

    private final String id;
    private final String displayName;
    private final Uri coverUri;
    private final long count;

    public Album(String id, String displayName, Uri coverUri, long count) {
        this.id = id;
        this.displayName = displayName;
        this.coverUri = coverUri;
        this.count = count;
    }

    /**
     * Reads a row of the cursor that AlbumQueryHelper returns.
     */
    public static Album valueOf(Cursor cursor) {
        // The cover column may be null; a null stays a null Uri instead of being parsed.
        String cover = cursor.getString(cursor.getColumnIndex(COLUMN_COVER));
        return new Album(
                cursor.getString(cursor.getColumnIndex(COLUMN_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
                cover == null ? null : Uri.parse(cover),
                cursor.getLong(cursor.getColumnIndex(COLUMN_COUNT)));
    }

    public String getId() {
        return id;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public long getCount() {
        return count;
    }

    /**
     * The constant is the receiver, so a null id gives false instead of throwing.
     */
    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public String getDisplayName(Context context) {
        // The all-items album always shows the fixed label, whatever name it was built with. Every
        // other album returns its stored name, which may be null.
        return isAll() ? "全部" : displayName;
    }

    /**
     * Fields are read in the order writeToParcel writes them: id, name, cover, count. Changing one
     * order without the other misreads the parcel.
     */
    protected Album(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        coverUri = in.readParcelable(Uri.class.getClassLoader());
        count = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeParcelable(coverUri, flags);
        dest.writeLong(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel rebuilds an Album through this creator and the protected constructor.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
