/*
 * Carries one picture's URLs, label, theme color, pixel size, GIF flag and Uri between Android
 * components as a Parcelable. writeToParcel writes nine fields in a fixed order, and the private
 * Parcel constructor reads them back in that same order. CREATOR sends createFromParcel through
 * createModel to that constructor.
 */
package com.velvatra.android.pt.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class PicGridModel implements Parcelable {
    @Nullable
    public String thumbnailUrl;     // 小图
    @Nullable
    public String previewUrl;       // 预览图
    @Nullable
    public String downloadUrl;      // 下载图
    @Nullable
    public String picLabel;         // 当前图片对应的描述
    public String themeColor;       // 主题色
    public int picWidth;
    public int picHeight;
    /**
     * Stored as an int; only the value 1 counts as a GIF in isGif(), so 0, 2 or -1 all read as
     * false.
     */
    public int isGif;
    @Nullable
    public Uri picUri;

    public boolean isGif() {
        return 1 == isGif;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        AppMethodBeat.i(2761);
        parcel.writeString(this.thumbnailUrl);
        parcel.writeString(this.previewUrl);
        parcel.writeString(this.downloadUrl);
        parcel.writeString(this.picLabel);
        parcel.writeString(this.themeColor);
        parcel.writeInt(this.picWidth);
        parcel.writeInt(this.picHeight);
        parcel.writeInt(this.isGif);
        // A null Uri is written as a null marker and comes back as null.
        parcel.writeParcelable(this.picUri, i);
        AppMethodBeat.o(2761);
    }

    /**
     * Leaves every field null or zero; callers fill the public fields directly.
     */
    public PicGridModel() {

    }

    private PicGridModel(Parcel parcel) {
        AppMethodBeat.i(2762);
        this.thumbnailUrl = parcel.readString();
        this.previewUrl = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.picLabel = parcel.readString();
        this.themeColor = parcel.readString();
        this.picWidth = parcel.readInt();
        this.picHeight = parcel.readInt();
        this.isGif = parcel.readInt();
        // Uri's own class loader is passed so the Uri can be rebuilt from the parcel.
        this.picUri = parcel.readParcelable(Uri.class.getClassLoader());
        AppMethodBeat.o(2762);
    }

    /**
     * Parcelable looks this field up by the name CREATOR; newArray delegates to createArray.
     */
    public static final Creator<PicGridModel> CREATOR = new Creator<PicGridModel>() {
        @Nullable
        public PicGridModel createModel(Parcel source) {
            AppMethodBeat.i(2758);
            PicGridModel picGridModel = new PicGridModel(source);
            AppMethodBeat.o(2758);
            return picGridModel;
        }

        public PicGridModel[] createArray(int size) {
            return new PicGridModel[size];
        }

        @Nullable
        @Override
        public PicGridModel createFromParcel(Parcel source) {
            AppMethodBeat.i(2760);
            PicGridModel createModel = createModel(source);
            AppMethodBeat.o(2760);
            return createModel;
        }

        @Override
        public PicGridModel[] newArray(int size) {
            AppMethodBeat.i(2759);
            PicGridModel[] createArray = createArray(size);
            AppMethodBeat.o(2759);
            return createArray;
        }


    };

}
