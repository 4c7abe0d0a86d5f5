/*
 * Binds the crop activity's views by id into its public fields, and routes clicks on five views to
 * onViewClicked. The constructor looks up each view, casts it to the field type and, for clickable
 * ones, attaches a debouncing listener while keeping the view in a field. unbind clears the
 * activity's fields and detaches those listeners. Calling unbind a second time throws, because the
 * activity reference is cleared on the first call. Every method body is bracketed by
 * AppMethodBeat.i and .o calls that carry the same number.
 */
package com.velvatra.android.luxalbum.video;

import android.slkmedia.mediaplayer.VideoTextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import res.AlbumIds;

public class VideoCropActivity_ViewBinding implements Unbinder {
  public VideoCropActivity activity;

  public View playToggleView;

  public View cancelView;

  public View commitView;

  public View resetView;

  public View overlayView;

  @UiThread
  public VideoCropActivity_ViewBinding(VideoCropActivity activity) {
    // Uses the window's decor view as the root, so lookups search the whole layout.
    this(activity, activity.getWindow().getDecorView());
    AppMethodBeat.i(14078);
    AppMethodBeat.o(14078);
  }

  @UiThread
  public VideoCropActivity_ViewBinding(final VideoCropActivity target, View source) {
    AppMethodBeat.i(14079);
    this.activity = target;

    View view;
    // findRequiredView fails with an exception if the id is missing. The description string names
    // the field and method in that message.
    view = Utils.findRequiredView(source, AlbumIds.video_texture_view, "field 'videoTextureView' and method 'onViewClicked'");
    target.videoTextureView = Utils.castView(view, AlbumIds.video_texture_view, "field 'videoTextureView'", VideoTextureView.class);
    // The view is kept so unbind can detach its listener later.
    playToggleView = view;
    // The debouncing listener forwards the click to the activity only when it is not a rapid
    // repeat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(13889);
        target.onViewClicked(p0);
        AppMethodBeat.o(13889);
      }
    });
    view = Utils.findRequiredView(source, AlbumIds.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, AlbumIds.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(13922);
        target.onViewClicked(p0);
        AppMethodBeat.o(13922);
      }
    });
    view = Utils.findRequiredView(source, AlbumIds.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, AlbumIds.commit, "field 'commit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(13968);
        target.onViewClicked(p0);
        AppMethodBeat.o(13968);
      }
    });
    // The play icon, time label, list, range bar and indicator only receive fields. They get no
    // click handler.
    target.playIcon = Utils.findRequiredViewAsType(source, AlbumIds.iv_play, "field 'playIcon'", ImageView.class);
    view = Utils.findRequiredView(source, AlbumIds.reset, "field 'reset' and method 'onViewClicked'");
    target.reset = Utils.castView(view, AlbumIds.reset, "field 'reset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(14020);
        target.onViewClicked(p0);
        AppMethodBeat.o(14020);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, AlbumIds.time, "field 'time'", TextView.class);
    target.thumbnailView = Utils.findRequiredViewAsType(source, AlbumIds.thumbnails, "field 'thumbnailView'", RecyclerView.class);
    target.rangeSeekBarView = Utils.findRequiredViewAsType(source, AlbumIds.range_seek_bar, "field 'rangeSeekBarView'", RangeSeekBarView.class);
    target.indicator = Utils.findRequiredView(source, AlbumIds.indicator, "field 'indicator'");
    // The overlay has no field in the activity. It is bound only to forward its clicks.
    view = Utils.findRequiredView(source, AlbumIds.overlay, "method 'onViewClicked'");
    overlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(14062);
        target.onViewClicked(p0);
        AppMethodBeat.o(14062);
      }
    });
    AppMethodBeat.o(14079);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(14080);
    VideoCropActivity target = activity;
    // A null activity means unbind already ran. The .o call is made before throwing so that the
    // i/o pair stays matched.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(14080);
      throw exception;
    }
    // The reference is cleared first, so a repeat call fails at the check above.
    activity = null;

    target.videoTextureView = null;
    target.cancel = null;
    target.commit = null;
    target.playIcon = null;
    target.reset = null;
    target.time = null;
    target.thumbnailView = null;
    target.rangeSeekBarView = null;
    target.indicator = null;

    // Listeners are detached before the stored views are dropped, so the views no longer hold
    // references to the activity.
    playToggleView.setOnClickListener(null);
    playToggleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    overlayView.setOnClickListener(null);
    overlayView = null;
    AppMethodBeat.o(14080);
  }
}
