/*
 * Carries three float offsets of a crop seek bar between screens as a Parcelable, so
 * VideoEditActivity can hand the last crop positions to VideoCropActivity and read them back from
 * its result. The floats are written and read in one fixed order: positionOffsetPx,
 * seekBarStartOffset, seekBarEndOffset.
 */
package com.velvatra.android.luxalbum.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class VideoCropSeekBarBean implements Parcelable {
    /**
     * Builds instances through the Parcel constructor; newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Creator<VideoCropSeekBarBean> CREATOR;
    public float positionOffsetPx;
    public float seekBarStartOffset;
    public float seekBarEndOffset;

    static {
        AppMethodBeat.i(14169);
        CREATOR = new Creator<VideoCropSeekBarBean>() {
            @Override
            public VideoCropSeekBarBean createFromParcel(Parcel in) {
                AppMethodBeat.i(14112);
                VideoCropSeekBarBean bean = new VideoCropSeekBarBean(in);
                AppMethodBeat.o(14112);
                return bean;
            }

            @Override
            public VideoCropSeekBarBean[] newArray(int size) {
                AppMethodBeat.i(14111);
                VideoCropSeekBarBean[] beans = new VideoCropSeekBarBean[size];
                AppMethodBeat.o(14111);
                return beans;
            }
        };
        AppMethodBeat.o(14169);
    }

    /**
     * The empty constructor leaves all three offsets at 0.0f.
     */
    public VideoCropSeekBarBean() {
    }

    public float getPositionOffsetPx() {
        return positionOffsetPx;
    }

    public float getSeekBarEndOffset() {
        return seekBarEndOffset;
    }

    public float getSeekBarStartOffset() {
        return seekBarStartOffset;
    }

    public void setPositionOffsetPx(float positionOffsetPx) {
        this.positionOffsetPx = positionOffsetPx;
    }

    public void setSeekBarEndOffset(float seekBarEndOffset) {
        this.seekBarEndOffset = seekBarEndOffset;
    }

    public void setSeekBarStartOffset(float seekBarStartOffset) {
        this.seekBarStartOffset = seekBarStartOffset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(14168);
        // This order must match the reads in the Parcel constructor; the parcel has no field tags,
        // so swapping two writes would silently exchange the values on the reading side.
        dest.writeFloat(positionOffsetPx);
        dest.writeFloat(seekBarStartOffset);
        dest.writeFloat(seekBarEndOffset);
        AppMethodBeat.o(14168);
    }

    /**
     * Reads the three floats in exactly the order writeToParcel writes them.
     */
    public VideoCropSeekBarBean(Parcel in) {
        AppMethodBeat.i(14166);
        positionOffsetPx = in.readFloat();
        seekBarStartOffset = in.readFloat();
        seekBarEndOffset = in.readFloat();
        AppMethodBeat.o(14166);
    }
}
