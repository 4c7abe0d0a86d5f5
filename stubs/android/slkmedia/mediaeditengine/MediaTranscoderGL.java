/*
 * Stand-in for the media SDK's video transcoder (android.slkmedia, not served by any registry).
 * No transcoding engine here; the app only creates and releases it.
 */
package android.slkmedia.mediaeditengine;

import android.content.Context;

public class MediaTranscoderGL {
    public MediaTranscoderGL(Context context) {
    }

    public void release() {
    }
}
