/*
 * Fills PreviewActivity's view fields from a view tree, and unbind clears them again. The
 * one-argument constructor searches the window's decor view, so it needs the activity's content
 * view to be set first. Each lookup checks both that the id exists and the view's type. unbind may
 * run once per binding.
 */
package com.velvatra.android.luxalbum.ui.preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvatra.android.luxalbum.widget.CheckView;

import res.AlbumIds;

/**
 * Binds the pager, bars and buttons of PreviewActivity. All are required views, and a missing id
 * throws.
 */
public class PreviewActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A second unbind sees null and throws.
     */
    public PreviewActivity target;

    @UiThread
    public PreviewActivity_ViewBinding(PreviewActivity target) {
        // The decor view holds the activity's content. If it is bound before setContentView, the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted field name goes into that error message.
        target.flBack = Utils.findRequiredViewAsType(source, AlbumIds.flBack, "field 'flBack'", FrameLayout.class);
        target.tvNextStep = Utils.findRequiredViewAsType(source, AlbumIds.tvNextStep, "field 'tvNextStep'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, AlbumIds.viewPager, "field 'viewPager'", ViewPager2.class);
        target.frCheckedView = Utils.findRequiredViewAsType(source, AlbumIds.frCheckedView, "field 'frCheckedView'", LinearLayout.class);
        target.rVSelectList = Utils.findRequiredViewAsType(source, AlbumIds.rVSelectList, "field 'rVSelectList'", RecyclerView.class);
        target.mTopToolbar = Utils.findRequiredViewAsType(source, AlbumIds.mTopToolbar, "field 'mTopToolbar'", FrameLayout.class);
        target.mBottomToolbar = Utils.findRequiredViewAsType(source, AlbumIds.mBottomToolbar, "field 'mBottomToolbar'", ConstraintLayout.class);
        target.mCheckView = Utils.findRequiredViewAsType(source, AlbumIds.mCheckView, "field 'mCheckView'", CheckView.class);
        target.tv_check = Utils.findRequiredViewAsType(source, AlbumIds.tv_check, "field 'tv_check'", TextView.class);
        target.tv_crop = Utils.findRequiredViewAsType(source, AlbumIds.tv_crop, "field 'tv_crop'", TextView.class);
        // viewCheckIcon is kept as a plain View, so only presence is checked, not its type.
        target.viewCheckIcon = Utils.findRequiredView(source, AlbumIds.viewCheckIcon, "field 'viewCheckIcon'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fields below be cleared after this.target has already been set to
        // null.
        PreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // this.target is cleared before the fields, so a repeated call stops at the check above.
        this.target = null;

        // Every bound field is nulled, so the activity keeps no reference to the views after
        // unbind.
        target.flBack = null;
        target.tvNextStep = null;
        target.viewPager = null;
        target.frCheckedView = null;
        target.rVSelectList = null;
        target.mTopToolbar = null;
        target.mBottomToolbar = null;
        target.mCheckView = null;
        target.tv_check = null;
        target.tv_crop = null;
        target.viewCheckIcon = null;
    }
}
