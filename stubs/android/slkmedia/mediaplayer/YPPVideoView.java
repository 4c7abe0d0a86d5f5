/*
 * Stand-in for the media SDK's gift-effect video view (android.slkmedia, not served by any
 * registry). Its renderer is not rebuilt here: the view takes its settings and shows nothing.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YPPVideoView extends FrameLayout {
    /** Container kind: draw into a TextureView. */
    public static final int TEXTUREVIEW_CONTAINER = 1;

    /** Playback events of the view. */
    public abstract static class PlayerListener {
        public abstract void onError(int type, int errorCode);

        public abstract void onPrepared();

        public abstract void onCompletion();
    }

    private PlayerListener listener;

    public YPPVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(MediaPlayer.MediaPlayerOptions options, int containerType, boolean visible) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setScreenOn(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    public void setVideoMaskMode(int mode) {
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }
}
