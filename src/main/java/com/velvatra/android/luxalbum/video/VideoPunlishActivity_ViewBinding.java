/*
 * Binds and clears the videoTextureView field of a VideoPunlishActivity by looking the view up in
 * a given root. Binding must happen before the field is used, and unbind may run only once.
 */
package com.velvatra.android.luxalbum.video;

import android.slkmedia.mediaplayer.VideoTextureView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import albumres.AlbumIds;

public class VideoPunlishActivity_ViewBinding implements Unbinder {
    public VideoPunlishActivity activity;

    @UiThread
    public VideoPunlishActivity_ViewBinding(VideoPunlishActivity activity) {
        // With no root given, the window's decor view is searched, so the layout must already be
        // set.
        this(activity, activity.getWindow().getDecorView());
        AppMethodBeat.i(14414);
        AppMethodBeat.o(14414);
    }

    @UiThread
    public VideoPunlishActivity_ViewBinding(VideoPunlishActivity activity, View source) {
        AppMethodBeat.i(14415);
        this.activity = activity;
        // findRequiredViewAsType throws if the id is absent or the view is not a VideoTextureView.
        activity.videoTextureView = Utils.findRequiredViewAsType(source, AlbumIds.video_texture_view, "field 'videoTextureView'", VideoTextureView.class);
        AppMethodBeat.o(14415);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(14416);
        VideoPunlishActivity activity = this.activity;
        // A cleared activity reference marks a second unbind, which is rejected.
        if (activity == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(14416);
            throw exception;
        }
        this.activity = null;

        activity.videoTextureView = null;
        AppMethodBeat.o(14416);
    }
}
