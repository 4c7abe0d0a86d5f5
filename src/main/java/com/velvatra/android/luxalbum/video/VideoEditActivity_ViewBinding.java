/*
 * Binds VideoEditActivity's view fields and click handling by id, in the form ButterKnife uses.
 * Each of six ids (toolbar, videoView, tv_crop, iv_add, back and ok) gets a
 * DebouncingOnClickListener that forwards the clicked view to onViewClicked, which branches on the
 * id. Four found views are also stored into the activity's fields, and playIcon is stored without
 * a listener. unbind reverses all of this and may run only once.
 */
package com.velvatra.android.luxalbum.video;

import android.slkmedia.mediaplayer.VideoTextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import res.AlbumIds;

public class VideoEditActivity_ViewBinding implements Unbinder {
    public VideoEditActivity target;

    /**
     * These hold the views that received listeners, so that unbind can detach them; closeView
     * holds iv_add and extraView holds ok.
     */
    public View toolbarView;
    public View videoView;
    public View cropView;
    public View closeView;
    public View backView;
    public View extraView;

    @UiThread
    public VideoEditActivity_ViewBinding(VideoEditActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(14336);
        AppMethodBeat.o(14336);
    }

    @UiThread
    public VideoEditActivity_ViewBinding(VideoEditActivity target, View source) {
        AppMethodBeat.i(14337);
        this.target = target;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        View view = Utils.findRequiredView(source, AlbumIds.toolbar, "field 'mToolbar' and method 'onViewClicked'");
        target.mToolbar = Utils.castView(view, AlbumIds.toolbar, "field 'mToolbar'", FrameLayout.class);
        toolbarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(14277);
                target.onViewClicked(p0);
                AppMethodBeat.o(14277);
            }
        });
        view = Utils.findRequiredView(source, AlbumIds.videoView, "field 'videoTextureView' and method 'onViewClicked'");
        target.videoTextureView = Utils.castView(view, AlbumIds.videoView, "field 'videoTextureView'", VideoTextureView.class);
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(14289);
                target.onViewClicked(p0);
                AppMethodBeat.o(14289);
            }
        });

        // playIcon gets no listener, so taps on it are not routed to onViewClicked.
        target.playIcon = Utils.findRequiredViewAsType(source, AlbumIds.play, "field 'playIcon'", ImageView.class);
        view = Utils.findRequiredView(source, AlbumIds.tv_crop, "field 'crop' and method 'onViewClicked'");
        target.crop = Utils.castView(view, AlbumIds.tv_crop, "field 'crop'", TextView.class);
        cropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(14302);
                target.onViewClicked(p0);
                AppMethodBeat.o(14302);
            }
        });

        // iv_add, back and ok are looked up only to attach listeners; the activity keeps no field
        // for them.
        view = Utils.findRequiredView(source, AlbumIds.iv_add, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(14310);
                target.onViewClicked(p0);
                AppMethodBeat.o(14310);
            }
        });
        view = Utils.findRequiredView(source, AlbumIds.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(14312);
                target.onViewClicked(p0);
                AppMethodBeat.o(14312);
            }
        });
        view = Utils.findRequiredView(source, AlbumIds.ok, "method 'onViewClicked'");
        extraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(14321);
                target.onViewClicked(p0);
                AppMethodBeat.o(14321);
            }
        });
        AppMethodBeat.o(14337);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(14339);
        VideoEditActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(14339);
            throw exception;
        }
        this.target = null;

        // Nulling the activity's fields and removing every listener drops the references that tie
        // the views, this binding and the activity together.
        target.mToolbar = null;
        target.videoTextureView = null;
        target.playIcon = null;
        target.crop = null;

        toolbarView.setOnClickListener(null);
        toolbarView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        cropView.setOnClickListener(null);
        cropView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        backView.setOnClickListener(null);
        backView = null;
        extraView.setOnClickListener(null);
        extraView = null;
        AppMethodBeat.o(14339);
    }
}
