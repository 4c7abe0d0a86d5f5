/*
 * Butterknife-style binder for CropActivity. The constructor looks up each required view by id
 * under a root view and assigns it to the activity's public fields; unbind nulls those fields and
 * detaches the binder, after which a second unbind throws.
 */
package com.velvatra.android.luxalbum.ui.crop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.crop.PhotoCropView;

import res.AlbumIds;

public class CropActivity_ViewBinding implements Unbinder {
    public CropActivity target;

    @UiThread
    public CropActivity_ViewBinding(CropActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set. The
        // trace calls follow the delegation because this(...) must be the first statement in a
        // Java constructor.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(13048);
        AppMethodBeat.o(13048);
    }

    @UiThread
    public CropActivity_ViewBinding(CropActivity target, View source) {
        AppMethodBeat.i(13049);
        this.target = target;

        // Butterknife's findRequiredView fails when the id is absent, and the AsType variants also
        // cast to the given class; the description strings name the field in that error.
        target.photoCropView = Utils.findRequiredViewAsType(source, AlbumIds.photoCropView, "field 'photoCropView'", PhotoCropView.class);
        target.viewRotate = Utils.findRequiredView(source, AlbumIds.view_rotate, "field 'viewRotate'");
        target.ivRotate = Utils.findRequiredViewAsType(source, AlbumIds.iv_rotate, "field 'ivRotate'", ImageView.class);
        target.ivCancel = Utils.findRequiredView(source, AlbumIds.iv_cancel, "field 'ivCancel'");
        target.ivConfirm = Utils.findRequiredView(source, AlbumIds.iv_confirm, "field 'ivConfirm'");
        target.tvReset = Utils.findRequiredViewAsType(source, AlbumIds.tv_reset, "field 'tvReset'", TextView.class);
        target.placeview = Utils.findRequiredView(source, AlbumIds.placeview, "field 'placeview'");
        AppMethodBeat.o(13049);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(13050);
        CropActivity target = this.target;
        // A binder can be cleared only once, and a second call throws here.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(13050);
            throw illegalStateException;
        }
        // The target is cleared before the fields so that any later unbind hits the guard above.
        this.target = null;

        target.photoCropView = null;
        target.viewRotate = null;
        target.ivRotate = null;
        target.ivCancel = null;
        target.ivConfirm = null;
        target.tvReset = null;
        target.placeview = null;
        AppMethodBeat.o(13050);
    }
}
