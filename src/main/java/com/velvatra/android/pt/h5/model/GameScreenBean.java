/*
 * Serializable screen-mode request whose string flags are read as booleans by the two accessors.
 */
package com.velvatra.android.pt.h5.model;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

public class GameScreenBean implements Serializable {
    /**
     * 是否横屏展示：0-不是，1-是
     */
    public String landscape_screen;
    /**
     * 是否全屏展示：0-不是，1-是
     */
    public String full_screen;

    public boolean isFullScreen() {
        AppMethodBeat.i(1116);
        // Only the exact string "0" gives false; null, "1" or any other value counts as full
        // screen, so a missing field turns it on.
        boolean full = !"0".equals(full_screen);
        AppMethodBeat.o(1116);
        return full;
    }
    public boolean isLandScapeScreen() {
        AppMethodBeat.i(1118);
        // Same rule as isFullScreen: anything but "0", including null, means landscape.
        boolean landscape = !"0".equals(landscape_screen);
        AppMethodBeat.o(1118);
        return landscape;
    }
}
