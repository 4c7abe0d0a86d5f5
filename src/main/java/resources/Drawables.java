/*
 * Exposes the drawable id used as the H5 default video poster.
 */
package resources;

import com.velbevio.penta.R;

public final class Drawables {
    public static final int defaultVideoPoster = R.drawable.h5_video_poster;
}
