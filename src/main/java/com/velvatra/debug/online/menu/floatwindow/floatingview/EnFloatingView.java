/*
 * A debug float button that shows the current API environment label and an icon, with
 * FloatingMagnetView's drag and snap behaviour. It keeps its own press time for click detection
 * and reports every touch event as consumed.
 */
package com.velvatra.debug.online.menu.floatwindow.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.debugenv.ApiEnvConfig;
import app.layout.IdRes2;
import app.layout.LayoutRes2;

public class EnFloatingView extends FloatingMagnetView {

    /**
     * Set after super.onTouchEvent on ACTION_DOWN and read by isClick when the parent handles
     * ACTION_UP.
     */
    public long lastDownTime;
    public final ImageView iconView;

    public EnFloatingView(@NonNull Context context) {
        super(context, null);
        inflate(context, LayoutRes2.view_en_floating, this);
        iconView = findViewById(IdRes2.floating_icon);
    }

    // A press shorter than 150 ms counts as a click
    @Override
    public boolean isClick() {
        return System.currentTimeMillis() - lastDownTime < 150;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextView envView = findViewById(IdRes2.floating_env);
        // Read on each attach, so a re-added view shows the environment current at that moment.
        String config = ApiEnvConfig.currentEnvLabel();
        envView.setText(config);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event != null) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastDownTime = System.currentTimeMillis();
                    break;
                // ACTION_UP: the parent's handling above already clicked, through isClick here.
            }
        }
        // True claims the gesture. The parent returns false, which on ACTION_DOWN would keep the
        // MOVE and UP events from reaching this view.
        return true;
    }

    public void setIconImage(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }
}
