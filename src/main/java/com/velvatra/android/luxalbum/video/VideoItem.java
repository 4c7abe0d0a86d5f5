/*
 * Serializable holder for one video clip: its trim start and end, its location as a nullable path
 * and URI, and its pixel size, with a toString that puts the path in quotes.
 */
package com.velvatra.android.luxalbum.video;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public int start;//视频裁剪的起始位置
    public int end;//视频裁剪的结束位置

    @Nullable
    public String path;
    @Nullable public Uri uri;

    public int width, height;

    @Override
    public String toString() {
        AppMethodBeat.i(14370);
        // A null path prints as 'null' inside the quotes.
        String string = "VideoItem{" +
                "start=" + start +
                ", end=" + end +
                ", path='" + path + '\'' +
                ", uri=" + uri +
                ", width=" + width +
                ", height=" + height +
                '}';
        AppMethodBeat.o(14370);
        return string;
    }
}
