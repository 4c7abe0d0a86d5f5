/*
 * Binds and clears the container FrameLayout of a RecordVideoActivity, looking it up by
 * AlbumIds.container in a given root view; unbind may be called only once.
 */
package com.velvatra.android.luxalbum.video.capture;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import albumres.AlbumIds;

public class RecordVideoActivity_ViewBinding implements Unbinder {
  public RecordVideoActivity activity;

  @UiThread
  public RecordVideoActivity_ViewBinding(RecordVideoActivity activity) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(activity, activity.getWindow().getDecorView());
    AppMethodBeat.i(14682);
    AppMethodBeat.o(14682);
  }

  @UiThread
  public RecordVideoActivity_ViewBinding(RecordVideoActivity activity, View source) {
    AppMethodBeat.i(14683);
    this.activity = activity;
    activity.container = Utils.findRequiredViewAsType(source, AlbumIds.container, "field 'container'", FrameLayout.class);
    AppMethodBeat.o(14683);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(14684);
    RecordVideoActivity activity = this.activity;
    // A null activity means the bindings were cleared before, so a repeat unbind throws instead of
    // passing silently.
    if (activity == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(14684);
      throw exception;
    }
    this.activity = null;

    activity.container = null;
    AppMethodBeat.o(14684);
  }
}
