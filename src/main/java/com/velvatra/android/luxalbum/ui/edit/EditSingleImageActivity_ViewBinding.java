/*
 * Wires the photo view and the two delete controls of an EditSingleImageActivity to their views,
 * then clears them again on unbind. The one-argument constructor uses the window's decor view as
 * the search root.
 */
package com.velvatra.android.luxalbum.ui.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.widget.photoview.LuxPhotoView;

import res.AlbumIds;

public class EditSingleImageActivity_ViewBinding implements Unbinder {
  public EditSingleImageActivity target;

  @UiThread
  public EditSingleImageActivity_ViewBinding(EditSingleImageActivity target) {
    this(target, target.getWindow().getDecorView());
      AppMethodBeat.i(13125);
      AppMethodBeat.o(13125);
  }

  @UiThread
  public EditSingleImageActivity_ViewBinding(EditSingleImageActivity target, View source) {
      AppMethodBeat.i(13126);
    this.target = target;

    // Each field is looked up by id under source and cast to its declared type, and the
    // description string names the field if the lookup fails.
    target.photoView = Utils.findRequiredViewAsType(source, AlbumIds.photo_view, "field 'photoView'", LuxPhotoView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, AlbumIds.ivDelete, "field 'ivDelete'", ImageView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, AlbumIds.tvDelete, "field 'tvDelete'", TextView.class);
      AppMethodBeat.o(13126);
  }

  @Override
  @CallSuper
  public void unbind() {
      AppMethodBeat.i(13127);
    EditSingleImageActivity target = this.target;
    // Unbinding a second time throws, because the first call has already set target to null.
    if (target == null) {
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(13127);
        throw illegalStateException;
    }
    // Clearing target first marks the binding as used before the three view fields are released.
    this.target = null;

    target.photoView = null;
    target.ivDelete = null;
    target.tvDelete = null;
      AppMethodBeat.o(13127);
  }
}
