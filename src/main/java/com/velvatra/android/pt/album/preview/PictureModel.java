/*
 * Parcelable holder for one picture's thumbnail, preview and download URLs, an optional Uri and an
 * int flag named isLongPicture. writeToParcel writes three strings, then the int, then the Uri.
 * The private Parcel constructor reads them back in that same order. CREATOR routes both
 * createFromParcel and newArray through its helper methods.
 */
package com.velvatra.android.pt.album.preview;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class PictureModel implements Parcelable{

    @Nullable
    public String thumbnailUrl;
    @Nullable
    public String previewUrl;
    @Nullable
    public String downloadUrl;
    @Nullable
    public Uri uri;
    public int isLongPicture;

    public PictureModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.previewUrl);
        dest.writeString(this.downloadUrl);
        dest.writeInt(this.isLongPicture);
        // writeParcelable also writes a null Uri, and readParcelable restores it as null. The Uri
        // class loader is passed on the read side so the framework can rebuild the object.
        dest.writeParcelable(this.uri, 0);
    }

    /**
     * The reads must match the write order in writeToParcel field for field. Reordering only one
     * side shifts every later field onto the wrong value.
     */
    private PictureModel(Parcel in) {
        this.thumbnailUrl = in.readString();
        this.previewUrl = in.readString();
        this.downloadUrl = in.readString();
        this.isLongPicture = in.readInt();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * Android finds this through the public static field named CREATOR, so the name and modifiers
     * must stay as they are.
     */
    public static final Parcelable.Creator<PictureModel> CREATOR
            = new Parcelable.Creator<PictureModel>() {
        @Nullable
        public PictureModel readModel(Parcel in) {
            return new PictureModel(in);
        }

        public PictureModel[] newModelArray(int size) {
            return new PictureModel[size];
        }

        @Nullable
        @Override
        public PictureModel createFromParcel(Parcel source) {
            return readModel(source);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return newModelArray(size);
        }
    };
}
