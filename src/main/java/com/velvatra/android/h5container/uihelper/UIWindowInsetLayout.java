/*
 * Hosts child views in a FrameLayout that takes part in window inset handling for layouts drawn
 * under transparent status and navigation bars. The constructor creates a WindowInsetHelper bound
 * to this view, and both apply methods hand their insets to it: rectangles go through dispatchRect
 * and inset objects through dispatchObject. On API 19 and 20 the legacy fitSystemWindows path is
 * redirected into applyWindowInsets, while other levels keep the platform path. Attaching to a
 * window or a configuration change requests insets again, so the helper sees current values.
 */
package com.velvatra.android.h5container.uihelper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.bx.calmelor.trace.core.AppMethodBeat;

import insets.WindowInsetHandler;
import insets.WindowInsetHelper;

/**
 * 原生层适配刘海屏 和 虚拟导航按键 适配的代码(透明状态栏 + 透明导航栏)
 * <p>
 * <p>
 * 注意：
 * 1。 必须用FrameLayout当子View的容器，
 * 2。 必须使用 继承WindowInsetHandler
 */

public class UIWindowInsetLayout extends FrameLayout implements WindowInsetHandler {

    /**
     * Created in the constructor, so it is non-null for every instance built through these
     * constructors.
     */
    public WindowInsetHelper insetHelper;

    public UIWindowInsetLayout(Context context) {
        this(context, null);
    }

    public UIWindowInsetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIWindowInsetLayout(Context frameContext, AttributeSet attrs, int defStyleAttr) {
        super(frameContext, attrs, defStyleAttr);
        AppMethodBeat.i(6569);
        // Passes this view twice: once as the target view and once as the WindowInsetHandler that
        // gets the results.
        insetHelper = new WindowInsetHelper(this, this);
        AppMethodBeat.o(6569);
    }

    /**
     * if possible, use {@link #fitSystemWindows} instead.
     *
     * @param insets used for manually insets
     * @return true : marked as consumed; false : not marked as consumed, you can dispatch it to others
     */
    @Override
    public boolean applyWindowInsets(Rect insets) {
        AppMethodBeat.i(6571);
        boolean consumed = insetHelper.dispatchRect(this, insets);
        AppMethodBeat.o(6571);
        return consumed;
    }

    @Override
    public boolean applyInsetsObject(Object insetsObject) {
        AppMethodBeat.i(6572);
        boolean consumed = insetHelper.dispatchObject(this, insetsObject);
        AppMethodBeat.o(6572);
        return consumed;
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        AppMethodBeat.i(6570);
        // Only on API 19 and 20 (KitKat up to before Lollipop) do insets go through the helper;
        // every other level uses FrameLayout's default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            boolean consumed = applyWindowInsets(insets);
            AppMethodBeat.o(6570);
            return consumed;
        } else {
            boolean consumed = super.fitSystemWindows(insets);
            AppMethodBeat.o(6570);
            return consumed;
        }
    }

    @Override
    public void onAttachedToWindow() {
        AppMethodBeat.i(6573);
        super.onAttachedToWindow();
        // Insets reach only attached views, so they are requested right after attaching rather
        // than in the constructor.
        ViewCompat.requestApplyInsets(this);
        AppMethodBeat.o(6573);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(6574);
        super.onConfigurationChanged(newConfig);
        // A rotation or similar change can move the cutout and the navigation bar, so fresh insets
        // are requested.
        ViewCompat.requestApplyInsets(this);
        AppMethodBeat.o(6574);
    }

}
