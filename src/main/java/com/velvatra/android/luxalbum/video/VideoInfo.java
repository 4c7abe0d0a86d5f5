/*
 * Builds a VideoInfo with a video's width and height from an AlbumItem, and formats the three size
 * fields for logging. Sizes already on the item are used first. Otherwise one probe runs through
 * FileUtils2, on the crop URI if there is one, else on the file path. The result is never null,
 * rotation stays 0, and the size stays 0x0 for a null item or a failed probe.
 */
package com.velvatra.android.luxalbum.video;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.model.AlbumItem;

import java.io.Serializable;

import app.image.FileUtils2;

public class VideoInfo implements Serializable {
    public int videoWidth;
    public int videoHeight;
    public int videoRotation;

    /**
     * 通过AlbumItem获取视频的宽高信息
     */
    public static VideoInfo getVideoInfo(@Nullable AlbumItem albumItem) {
        AppMethodBeat.i(14367);
        VideoInfo videoInfo = new VideoInfo();
        if (albumItem == null) {
            AppMethodBeat.o(14367);
            return videoInfo;
        }

        int width = 0, height = 0;

        // Both sides must be positive, so an item with width 1080 but height 0 falls through to
        // probing.
        if (albumItem.width > 0 && albumItem.height > 0) {
            width = albumItem.width;
            height = albumItem.height;
        } else if (albumItem.cropUri != null) {
            //优先尝试cropUri
            VideoInfo probedInfo = FileUtils2.getVideoInfoFromUri(albumItem.cropUri);
            if (probedInfo != null) {
                width = probedInfo.videoWidth;
                height = probedInfo.videoHeight;
            }
        } else if (!TextUtils.isEmpty(albumItem.path)) {
            //最后尝试文件路径
            VideoInfo probedInfo = FileUtils2.getVideoInfoFromPath(albumItem.path);
            if (probedInfo != null) {
                width = probedInfo.videoWidth;
                height = probedInfo.videoHeight;
            }
        }

        videoInfo.videoWidth = width;
        videoInfo.videoHeight = height;
        AppMethodBeat.o(14367);
        return videoInfo;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(14366);
        String string = "VideoInfo{" +
                "videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", videoRotation=" + videoRotation +
                '}';
        AppMethodBeat.o(14366);
        return string;
    }
}
