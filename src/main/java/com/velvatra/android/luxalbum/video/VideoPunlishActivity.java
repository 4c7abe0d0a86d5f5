/*
 * Screen reached through the router path that plays the video at the injected videoUrl in a
 * looping texture view. onCreate injects the URL, initData sets up the player and starts
 * preparing, the prepared callback starts playback, and onDestroy releases the player. The view
 * field is filled by the matching view binding class and set back to null by its unbind, which is
 * why the callbacks check it for null.
 */
package com.velvatra.android.luxalbum.video;

import android.os.Bundle;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.VideoTextureView;
import android.slkmedia.mediaplayer.VideoViewListener;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseAppCompatActivity;

import albumres.LayoutRes2;

@Route(path = "/luxalbum/publish")
public class VideoPunlishActivity extends BaseAppCompatActivity {
    @Autowired(name = "videoUrl")
    public String videoUrl;

    @BindView(3567)
    public VideoTextureView videoTextureView;




    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(14405);
        // Injection runs before super.onCreate so that videoUrl is assigned before anything the
        // base class runs during creation can read it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(14405);
    }

    @Override
    public void onDestroy() {
        // The null check covers a view that was never bound or was already cleared by unbind.
        if (videoTextureView != null) {
            videoTextureView.setKeepScreenOn(false);
            videoTextureView.release();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.activity_video_publish;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(14406);
        MediaPlayer.MediaPlayerOptions opts = new MediaPlayer.MediaPlayerOptions();
        opts.isUseNewPrivateMediaPlayerCore = true;
        videoTextureView.initialize(opts);
        videoTextureView.setVideoScalingMode(1);
        // Playback is not started here: prepareAsync below finishes later, and onPrepared is where
        // start is called.
        videoTextureView.setListener(new VideoViewListener() {
            @Override
            public void onPrepared() {
                AppMethodBeat.i(14400);
                if (videoTextureView != null) {
                    videoTextureView.start();
                }
                AppMethodBeat.o(14400);
            }

            @Override
            public void OnSeekComplete() {

            }

            @Override
            public void onError(int what, int extra) {
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }

            @Override
            public void onCompletion() {

            }


            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onInfo(int code, int extra) {
                AppMethodBeat.i(14401);
                if (code == 401) {
                } else if (code == 402) {
                } else if (code == 403) {
                    if (videoTextureView != null) videoTextureView.post(() -> {

                    });
                }
                AppMethodBeat.o(14401);
            }
        });

        videoTextureView.setKeepScreenOn(true);
        // Looping replays the clip after it ends, so onCompletion has nothing to do.
        videoTextureView.setLooping(true);
        // Only a player that is not already playing gets a data source and prepareAsync, so a view
        // that is already playing is not reset.
        boolean playing = videoTextureView.isPlaying();
        if (!playing) {
            videoTextureView.setDataSource(videoUrl, 3);
            videoTextureView.prepareAsync();
        }
        AppMethodBeat.o(14406);
    }

}
