/*
 * Butterknife-style binder for CropPreViewImageActivity that assigns the pager and the complete
 * button to the activity's public fields and clears them in unbind. The binder is single-use, and
 * a second unbind throws.
 */
package com.velvatra.android.luxalbum.ui.croppreview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import res.AlbumIds;

public class CropPreViewImageActivity_ViewBinding implements Unbinder {
    public CropPreViewImageActivity target;

    @UiThread
    public CropPreViewImageActivity_ViewBinding(CropPreViewImageActivity target) {
        // Binds against the window's decor view, so setContentView must already have run. Tracing
        // can only start after the delegated constructor, which Java requires to come first.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(13067);
        AppMethodBeat.o(13067);
    }

    @UiThread
    public CropPreViewImageActivity_ViewBinding(CropPreViewImageActivity target, View source) {
        AppMethodBeat.i(13068);
        this.target = target;

        // Each lookup fails when the id is missing or the view is not of the given class; the
        // quoted field name appears in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, AlbumIds.vp_image, "field 'viewPager'", ViewPager2.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, AlbumIds.btn_complete, "field 'tvComplete'", TextView.class);
        AppMethodBeat.o(13068);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(13069);
        CropPreViewImageActivity target = this.target;
        // Guards against a repeated unbind, since target is nulled on the first call.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(13069);
            throw illegalStateException;
        }
        // Detaches the binder first, then drops the activity's view references.
        this.target = null;

        target.viewPager = null;
        target.tvComplete = null;
        AppMethodBeat.o(13069);
    }
}
