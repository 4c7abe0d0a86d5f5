/*
 * A drag-to-delete target bar that slides in and out through one translationY animator and changes
 * its look as a drag value crosses 0.5. The constructor inflates the layout, caches the container,
 * hint and icon views, and reads the container's layout height. It also builds an animated icon
 * from a raw resource and empty WindowManager params, which getWindowParams exposes. The showing
 * flag, read by the animator listener, decides whether the view becomes visible when the animation
 * starts or gone when it ends. setScale swaps the colors, hint text and icon as the drag value
 * moves across the threshold.
 */
package com.velvatra.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.anim.source.RawResourceSource;

import app.ids.DialogIds;
import app.ids.ItemIds;
import app.ids.StringIds;
import app.ids.ToolbarIds;

import app.icon.AnimatedIcon;

public class TrashFloatWindow extends LinearLayout {
    /**
     * Stays 0 unless the inflated container has layout params; it holds their raw height value,
     * which may be a negative size constant.
     */
    public int windowHeight;
    /**
     * Last accepted drag value, in the range 0 to 1 and starting at 0.
     */
    public float scale;
    /**
     * 为 true 时动画开始即显示，为 false 时动画结束后隐藏
     */
    public boolean showing;
    public View trashView;
    public TextView hintText;
    public ImageView iconView;

    public AnimatedIcon iconDrawable;
    /**
     * show or hide 动画
     */
    public ObjectAnimator slideAnimator;

    public WindowManager.LayoutParams windowParams;

    public TrashFloatWindow(Context context) {
        this(context, null);
    }

    public TrashFloatWindow(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TrashFloatWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(18823);
        // One animator serves both directions; the listener below reads showing at start and at
        // end to choose the visibility change.
        slideAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, 1);
        slideAnimator.setDuration(400);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                AppMethodBeat.i(18818);
                // Becomes visible before the slide begins, so the incoming motion is seen.
                if (isShowing(TrashFloatWindow.this)) {
                    setVisibility(View.VISIBLE);
                }
                AppMethodBeat.o(18818);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(18819);
                // Hidden only after the slide finishes, so the outgoing motion is seen. If showing
                // flips during the run, this check uses the new value.
                if (!isShowing(TrashFloatWindow.this)) {
                    setVisibility(View.GONE);
                }
                AppMethodBeat.o(18819);
            }
        });
        inflate(context, app.ids.ItemIds.trashFloatWindow, this);
        trashView = findViewById(app.ids.ToolbarIds.trashContainer);
        // Both checks leave windowHeight at 0 when the container is missing or has no layout
        // params yet.
        if (trashView != null) {
            if (trashView.getLayoutParams() != null) {
                windowHeight = trashView.getLayoutParams().height;
            }
        }
        hintText = findViewById(app.ids.ToolbarIds.trashHint);
        iconView = findViewById(app.ids.ToolbarIds.trashIcon);
        windowParams = new WindowManager.LayoutParams();
        RawResourceSource source = new RawResourceSource(context, app.ids.StringIds.trashAnimation);
        iconDrawable = new AnimatedIcon(source);
        AppMethodBeat.o(18823);
    }

    /**
     * Static accessor that the anonymous listener uses to read the showing flag of the enclosing
     * view.
     */
    public static boolean isShowing(TrashFloatWindow trashFloatWindow) {
        return trashFloatWindow.showing;
    }

    public float getScale() {
        return scale;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }


    /**
     * 1~0
     */
    public void setScale(float scale) {
        AppMethodBeat.i(18826);
        // Values outside 0 to 1 and repeats of the current value are ignored. Since the field
        // starts at 0, a first call with 0 is also ignored and the layout keeps its inflated look.
        if (scale > 1 || scale < 0 || this.scale == scale) {
            AppMethodBeat.o(18826);
            return;
        }
        // Below the threshold the static icon, the lighter red and the drag prompt are shown, and
        // they are set again on every call.
        if (scale < 0.5) {
            iconView.setImageDrawable(getResources().getDrawable(app.ids.DialogIds.trashIcon));
            trashView.setBackgroundColor(Color.parseColor("#FF6C6C"));
            hintText.setText("拖到这里关闭");
        } else {
            trashView.setBackgroundColor(Color.parseColor("#FF4D4D"));
            hintText.setText("松手即可关闭");
            // The animation plays only on the upward crossing. Going from 0.3 to 0.6 starts it,
            // while going from 0.6 to 0.8 leaves the running icon alone because the stored scale
            // is already at least 0.5.
            if (this.scale < 0.5f) {
                iconDrawable.playAnimation();
                iconView.setImageDrawable(iconDrawable);
            }
        }
        // Stored last, so the crossing check above compares against the previous value.
        this.scale = scale;
        AppMethodBeat.o(18826);
    }

}
