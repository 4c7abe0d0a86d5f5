/*
 * Connects RecordVideoFragment to its layout: each view field is looked up in the source view by
 * an AlbumIds id and cast to its type. The flash, facing, record and back views get debouncing
 * click listeners that call controlFlash, toggleFacing, switchRecord and back. These clicked views
 * are kept in their own fields so unbind can remove the listeners; unbind then clears every
 * fragment field set here, and it can be called only once.
 */
package com.velvatra.android.luxalbum.video.capture;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.record.CameraView;

import res.AlbumIds;

public class RecordVideoFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private RecordVideoFragment target;

    /**
     * Views that carry click listeners, kept so unbind can detach them; the back view has no
     * fragment field of its own.
     */
    private View flashView;
    private View facingView;
    private View recordView;
    private View backView;

    @UiThread
    public RecordVideoFragment_ViewBinding(final RecordVideoFragment target, View source) {
        AppMethodBeat.i(14862);
        this.target = target;

        View view;
        // The required lookups fail with a message naming the field or method when the id is
        // missing or the view has the wrong type, so a layout mismatch shows up at bind time.
        target.mCameraView = Utils.findRequiredViewAsType(source, AlbumIds.mCameraView, "field 'mCameraView'", CameraView.class);
        view = Utils.findRequiredView(source, AlbumIds.ivFlash, "field 'ivFlash' and method 'controlFlash'");
        target.ivFlash = Utils.castView(view, AlbumIds.ivFlash, "field 'ivFlash'", ImageView.class);
        this.flashView = view;
        // The listener calls the fragment through the captured target, so clicks reach it until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(14780);
                target.controlFlash();
                AppMethodBeat.o(14780);
            }
        });
        view = Utils.findRequiredView(source, AlbumIds.ivFacing, "field 'ivFacing' and method 'toggleFacing'");
        target.ivFacing = Utils.castView(view, AlbumIds.ivFacing, "field 'ivFacing'", ImageView.class);
        this.facingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(14784);
                target.toggleFacing();
                AppMethodBeat.o(14784);
            }
        });
        // The selected state of btnRecord is what switchRecord later reads to decide between start
        // and stop.
        view = Utils.findRequiredView(source, AlbumIds.btnRecord, "field 'btnRecord' and method 'switchRecord'");
        target.btnRecord = Utils.castView(view, AlbumIds.btnRecord, "field 'btnRecord'", TextView.class);
        this.recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(14786);
                target.switchRecord();
                AppMethodBeat.o(14786);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, AlbumIds.rlBottom, "field 'rlBottom'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, AlbumIds.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, AlbumIds.tvRecordTime, "field 'tvRecordTime'", TextView.class);
        target.tvRecordHint = Utils.findRequiredViewAsType(source, AlbumIds.tvRecordHint, "field 'tvRecordHint'", TextView.class);
        target.tvLimitTimeHint = Utils.findRequiredViewAsType(source, AlbumIds.tvLimitTimeHint, "field 'tvLimitTimeHint'", TextView.class);
        // Only a listener is bound here; the back view is not stored in the fragment.
        view = Utils.findRequiredView(source, AlbumIds.ivBack, "method 'back'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(14788);
                target.back();
                AppMethodBeat.o(14788);
            }
        });
        AppMethodBeat.o(14862);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(14863);
        RecordVideoFragment target = this.target;
        // A second call finds target null and throws, after closing the trace pair for this
        // method.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(14863);
            throw e;
        }
        // Cleared before the fragment fields, so a later call sees the binding as already
        // released.
        this.target = null;

        target.mCameraView = null;
        target.ivFlash = null;
        target.ivFacing = null;
        target.btnRecord = null;
        target.rlBottom = null;
        target.progressBar = null;
        target.tvRecordTime = null;
        target.tvRecordHint = null;
        target.tvLimitTimeHint = null;

        // Each listener is removed so the views no longer call into the fragment.
        flashView.setOnClickListener(null);
        flashView = null;
        facingView.setOnClickListener(null);
        facingView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        backView.setOnClickListener(null);
        backView = null;
        AppMethodBeat.o(14863);
    }
}
