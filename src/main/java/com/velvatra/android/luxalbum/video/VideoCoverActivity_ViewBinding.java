/*
 * Looks up the activity's four bound views by id and stores them in its public fields, then clears
 * those fields again on unbind, using the ButterKnife library's Unbinder contract.
 */
package com.velvatra.android.luxalbum.video;

import android.slkmedia.mediaplayer.VideoTextureView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import res.IDRes;

public class VideoCoverActivity_ViewBinding implements Unbinder {
    public VideoCoverActivity target;

    @UiThread
    public VideoCoverActivity_ViewBinding(VideoCoverActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(13496);
        AppMethodBeat.o(13496);
    }

    @UiThread
    public VideoCoverActivity_ViewBinding(VideoCoverActivity target, View source) {
        AppMethodBeat.i(13497);
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of the wrong type, so every id
        // here must exist in the inflated layout.
        target.videoTextureView = Utils.findRequiredViewAsType(source, IDRes.video_texture_view, "field 'videoTextureView'", VideoTextureView.class);
        target.time = Utils.findRequiredViewAsType(source, IDRes.time, "field 'time'", TextView.class);
        target.thumbnailView = Utils.findRequiredViewAsType(source, IDRes.thumbnail_view, "field 'thumbnailView'", RecyclerView.class);
        target.rangeSeekBarView = Utils.findRequiredViewAsType(source, IDRes.range_seek_bar_view, "field 'rangeSeekBarView'", FixedRangeSeekBarView.class);
        AppMethodBeat.o(13497);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(13498);
        VideoCoverActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(13498);
            throw e;
        }
        // The reference is dropped before the fields are nulled, so any later unbind call fails
        // the check above.
        this.target = null;

        target.videoTextureView = null;
        target.time = null;
        target.thumbnailView = null;
        target.rangeSeekBarView = null;
        AppMethodBeat.o(13498);
    }
}
