/*
 * Serializable holder of video capture settings: a nullable scene and video code, a camera choice
 * and a minimum and maximum duration.
 */
package com.elralix.verification.video;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

import javax.annotation.Nullable;

public class VideoParam implements Serializable {

    @Nullable
    public String scene;

    @Nullable
    public String videoCode;

    /**
     * Defaults to true, so the front camera is used unless a caller clears it; both durations
     * start at 0.
     */
    public boolean isFrontCamera = true;

    public int minVideoDuration;

    public int maxVideoDuration;

    @Override
    public String toString() {
        // The paired AppMethodBeat.i and AppMethodBeat.o calls with the same number bracket the
        // method body.
        AppMethodBeat.i(732);
        String sb = "VideoParam{" +
                "scene='" + scene + '\'' +
                ", videoCode='" + videoCode + '\'' +
                ", isFrontCamera=" + isFrontCamera +
                ", minVideoDuration=" + minVideoDuration +
                ", maxVideoDuration=" + maxVideoDuration +
                '}';
        AppMethodBeat.o(732);
        return sb;
    }
}
