package com.velvatra.android.luxalbum.helper;

import java.util.EnumSet;
import java.util.Set;

/**
 * The media types the album can show, by MIME type, and the sets the pickers ask for.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    BMP("image/bmp"),
    WEBP("image/webp"),
    HEIC("image/heic"),
    GIF("image/gif"),
    MP4("video/mp4"),
    MPEG("video/mpeg"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    AVI("video/avi");

    public final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }

    /**
     * Still images without GIF.
     */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, BMP, WEBP, HEIC);
    }

    public static Set<MimeType> ofImageIncludeGif() {
        return EnumSet.of(JPEG, PNG, BMP, WEBP, HEIC, GIF);
    }

    public static Set<MimeType> ofGif() {
        return EnumSet.of(GIF);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, MPEG, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isGif(String mimeType) {
        return GIF.mimeTypeName.equals(mimeType);
    }

    /**
     * True when the MIME type is one of the given types.
     */
    public static boolean isContains(Set<MimeType> types, String mimeType) {
        if (types == null || mimeType == null) {
            return false;
        }
        for (MimeType type : types) {
            if (type.mimeTypeName.equals(mimeType)) {
                return true;
            }
        }
        return false;
    }
}
