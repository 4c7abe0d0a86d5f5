/*
 * Holds the options for a video-picking session in a LuxAlbumVideoConfig object, created through
 * its nested Builder in the same way as the image config. The Builder starts with camera use and
 * video cropping turned on and fixed duration limits. build() copies each value into the config
 * through static getters. No check is made that the minimum durations stay below the maximum.
 */
package com.velvatra.android.luxalbum.helper;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

public class LuxAlbumVideoConfig implements Serializable {

    public boolean isUseCamera;
    public boolean enableCropVideo;
    public int selectMinDuration;
    public int cropMinDuration;
    public int cropMaxDuration;

    /**
     * This constructor is private and is reached only from build(). Values are copied at that
     * moment, so changing the Builder afterwards does not affect an existing config.
     */
    private LuxAlbumVideoConfig(Builder builder) {
        AppMethodBeat.i(12706);
        this.isUseCamera = Builder.getUseCamera(builder);
        this.enableCropVideo = Builder.getEnableCropVideo(builder);
        this.selectMinDuration = Builder.getSelectMinDuration(builder);
        this.cropMinDuration = Builder.getCropMinDuration(builder);
        this.cropMaxDuration = Builder.getCropMaxDuration(builder);
        AppMethodBeat.o(12706);
    }

    /**
     * enableCropVideo has no setter, so turning cropping off means assigning the public field
     * before build().
     */
    public static class Builder {

        public boolean useCamera;
        public boolean enableCropVideo;
        public int selectMinDuration;
        public int cropMinDuration;
        public int cropMaxDuration;

        public Builder() {
            this.useCamera = true;
            this.enableCropVideo = true;
            this.selectMinDuration = 10;
            this.cropMinDuration = 10;
            // 10 * 60 evaluates to 600, in the same unit as the two minimums of 10.
            this.cropMaxDuration = 10 * 60;
        }

        public Builder setUseCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public Builder setSelectMinDuration(int selectMinDuration) {
            this.selectMinDuration = selectMinDuration;
            return this;
        }

        public Builder setCropMinDuration(int cropMinDuration) {
            this.cropMinDuration = cropMinDuration;
            return this;
        }

        public Builder setCropMaxDuration(int cropMaxDuration) {
            this.cropMaxDuration = cropMaxDuration;
            return this;
        }

        public static boolean getUseCamera(Builder builder) {
            return builder.useCamera;
        }

        public static boolean getEnableCropVideo(Builder builder) {
            return builder.enableCropVideo;
        }

        public static int getSelectMinDuration(Builder builder) {
            return builder.selectMinDuration;
        }

        public static int getCropMinDuration(Builder builder) {
            return builder.cropMinDuration;
        }

        public static int getCropMaxDuration(Builder builder) {
            return builder.cropMaxDuration;
        }

        /**
         * Each call creates a new snapshot of the current Builder values, so one Builder can be
         * reused.
         */
        public LuxAlbumVideoConfig build() {
            AppMethodBeat.i(12705);
            LuxAlbumVideoConfig config = new LuxAlbumVideoConfig(this);
            AppMethodBeat.o(12705);
            return config;
        }
    }
}
