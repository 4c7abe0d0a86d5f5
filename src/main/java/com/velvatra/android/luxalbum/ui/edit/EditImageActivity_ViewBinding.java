/*
 * Binds the pager field of an EditImageActivity to its view and clears it again later. The
 * one-argument constructor searches from the window's decor view, and unbind may run only once per
 * binding.
 */
package com.velvatra.android.luxalbum.ui.edit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import res.AlbumIds;

public class EditImageActivity_ViewBinding implements Unbinder {
  public EditImageActivity target;

  @UiThread
  public EditImageActivity_ViewBinding(EditImageActivity target) {
    this(target, target.getWindow().getDecorView());
      AppMethodBeat.i(13101);
      AppMethodBeat.o(13101);
  }

  @UiThread
  public EditImageActivity_ViewBinding(EditImageActivity target, View source) {
      AppMethodBeat.i(13102);
    this.target = target;

    // Looks the view up by id under source and casts it to ViewPager2 before storing it on the
    // activity.
    target.viewPager = Utils.findRequiredViewAsType(source, AlbumIds.view_pager, "field 'viewPager'", ViewPager2.class);
      AppMethodBeat.o(13102);
  }

  @Override
  @CallSuper
  public void unbind() {
      AppMethodBeat.i(13103);
    EditImageActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) {
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(13103);
        throw illegalStateException;
    }
    this.target = null;

    target.viewPager = null;
      AppMethodBeat.o(13103);
  }
}
