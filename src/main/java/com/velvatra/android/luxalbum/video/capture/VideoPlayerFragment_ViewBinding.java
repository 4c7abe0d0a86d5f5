/*
 * Connects VideoPlayerFragment to its inflated layout. The constructor looks up the player,
 * toolbar, play icon and bottom view by AlbumIds and stores them in the fragment's fields. It then
 * routes clicks on the play icon, back button, use-video text and control button to play, back,
 * clickUseVideo and controlVideo. Each clicked view is also kept here so unbind can detach its
 * listener, and unbind clears everything once; a second call throws.
 */
package com.velvatra.android.luxalbum.video.capture;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import res.AlbumIds;

public class VideoPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public VideoPlayerFragment target;

  public View ivPlayView;

  public View backView;

  public View clickUseView;

  public View controlView;

  @UiThread
  public VideoPlayerFragment_ViewBinding(final VideoPlayerFragment target, View source) {
    AppMethodBeat.i(15145);
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has the wrong type, and the
    // message names the field.
    target.easyVideoPlayer = Utils.findRequiredViewAsType(source, AlbumIds.videoPlayer, "field 'easyVideoPlayer'", LuxAlbumEasyVideoPlayer.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, AlbumIds.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // iv_play is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, AlbumIds.iv_play, "field 'ivPlay' and method 'play'");
    target.ivPlay = Utils.castView(view, AlbumIds.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks until it is re-enabled on a
    // later main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(15065);
        target.play();
        AppMethodBeat.o(15065);
      }
    });
    target.viewBottom = Utils.findRequiredView(source, AlbumIds.view_bottom, "field 'viewBottom'");
    // The back button has no field in the fragment, so backView is its only reference here.
    view = Utils.findRequiredView(source, AlbumIds.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(15094);
        target.back();
        AppMethodBeat.o(15094);
      }
    });
    view = Utils.findRequiredView(source, AlbumIds.tv_use_video, "method 'clickUseVideo'");
    clickUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(15128);
        target.clickUseVideo();
        AppMethodBeat.o(15128);
      }
    });
    view = Utils.findRequiredView(source, AlbumIds.btn_control, "method 'controlVideo'");
    controlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(15143);
        target.controlVideo();
        AppMethodBeat.o(15143);
      }
    });
    AppMethodBeat.o(15145);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(15146);
    VideoPlayerFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) {
      IllegalStateException exception =
              new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(15146);
      throw exception;
    }

    this.target = null;

    // Clearing the fragment's fields drops its references to the bound views.
    target.easyVideoPlayer = null;
    target.rlToolbar = null;
    target.ivPlay = null;
    target.viewBottom = null;

    // Listeners are removed before the view references are dropped.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    backView.setOnClickListener(null);
    backView = null;
    clickUseView.setOnClickListener(null);
    clickUseView = null;
    controlView.setOnClickListener(null);
    controlView = null;
    AppMethodBeat.o(15146);
  }
}
