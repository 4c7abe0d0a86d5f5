/*
 * Connects SelectDateDialog to its inflated layout and later undoes the connection. The
 * constructor looks up the three wheels and stores them in the dialog's fields. It wires the
 * cancel and confirm buttons to onClickCancel and onClickSure. unbind clears those fields and
 * click listeners so the dialog no longer references the views, and a second call throws.
 */
package com.mivomex.common.dialog.selectdate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.res.ids2.ViewIds;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elralix.ui.widget.spinnerwheel.WheelVerticalView;

public class SelectDateDialog_ViewBinding implements Unbinder {
    public SelectDateDialog target;

    /**
     * The button views are kept so unbind can remove their listeners later.
     */
    public View cancelView;
    public View sureView;

    @UiThread
    public SelectDateDialog_ViewBinding(final SelectDateDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type. The
        // quoted text names the field in that error.
        target.wvYear = Utils.findRequiredViewAsType(source, ViewIds.wvYear, "field 'wvYear'", WheelVerticalView.class);
        target.wvMonth = Utils.findRequiredViewAsType(source, ViewIds.wvMonth, "field 'wvMonth'", WheelVerticalView.class);
        target.wvDay = Utils.findRequiredViewAsType(source, ViewIds.wvDay, "field 'wvDay'", WheelVerticalView.class);

        View view;
        view = Utils.findRequiredView(source, ViewIds.cancelButton, "method 'onClickCancel'");
        cancelView = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so a double tap cannot
        // run onClickSure twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel(v);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.sureButton, "method 'onClickSure'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSure(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDateDialog target = this.target;
        // target is nulled before anything else, so a repeated unbind reaches this check and fails
        // with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvYear = null;
        target.wvMonth = null;
        target.wvDay = null;

        // Removing the listeners stops the anonymous classes, which capture target, from keeping
        // the dialog reachable through the views.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
