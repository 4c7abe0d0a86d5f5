/*
 * Floating 74 dp icon that does not move itself. While it is dragged and during a snap animation,
 * it reports a target top-left position to a PositionListener, and a caller places it. A touch
 * that ends within the touch slop of where it began counts as a click. Otherwise a 500 ms
 * overshoot animation carries the position to the left or right screen edge, depending on which
 * half of the screen the view's left side ended in. Touches are refused while that animation runs,
 * and y is measured with the status bar height removed.
 */
package com.elralix.ui.widget.floatwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import anim.PointFEvaluator;

import app.tracker.AutoTrackerHelper;

import app.util4.ScreenUtils;

import ui.util.StatusBarUtils;

public class BxFloatWindow extends FrameLayout implements View.OnClickListener {
    /**
     * Last raw position seen in ACTION_MOVE; it becomes the animation start on release.
     */
    public float lastRawX, lastRawY;

    public float downRawX, downRawY;

    /**
     * Touch point inside the view at ACTION_DOWN. Subtracting it from raw coordinates gives the
     * view's top-left corner, so the icon keeps the spot that was grabbed under the finger.
     */
    public float touchOffsetX, touchOffsetY;

    public int touchSlop;

    public int statusBarHeight;

    public ValueAnimator animator;

    /**
     * The start and end points are reused for every animation and passed to setObjectValues on
     * each release.
     */
    public PointFEvaluator pointEvaluator = new PointFEvaluator(new PointF());
    public PointF startPoint = new PointF();
    public PointF endPoint = new PointF();

    public ClickListener clickListener;

    public PositionListener positionListener;

    public BxFloatWindow(@NonNull Context context, int iconRes) {
        super(context);
        AppMethodBeat.i(22337);
        initView(context, iconRes);
        // The touch slop is read once, in pixels scaled for this display.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context);

        animator = new ValueAnimator();
        animator.setDuration(500);
        animator.setInterpolator(new OvershootInterpolator());
        // Each animation frame becomes a notifyPosition call, the same path that dragging uses.
        animator.addUpdateListener(animation -> updateFloatPosition(animation));
        AppMethodBeat.o(22337);
    }

    /**
     * 根据动画当前值更新Float位置
     */
    private void updateFloatPosition(ValueAnimator valueAnimator) {
        AppMethodBeat.i(22345);
        PointF pointF = (PointF) valueAnimator.getAnimatedValue();
        if (pointF != null) {
            notifyPosition(pointF.x, pointF.y);
        }
        AppMethodBeat.o(22345);
    }

    public final void initView(Context context, int iconRes) {
        AppMethodBeat.i(22339);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon, new LayoutParams(ScreenUtils.dpToPx(74), ScreenUtils.dpToPx(74)));
        setOnClickListener(this);
        AppMethodBeat.o(22339);
    }

    public final void notifyPosition(float x , float y) {
        AppMethodBeat.i(22344);
        if (positionListener != null) {
            positionListener.onPositionChanged(x,y);
        }
        AppMethodBeat.o(22344);
    }

    @Override
    @TrackerDataInstrumented
    public void onClick(View v) {
        AppMethodBeat.i(22341);
        if (clickListener != null) {
            clickListener.onFloatClick();
        }
        AutoTrackerHelper.onViewClick(v);
        AppMethodBeat.o(22341);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(22343);
        // Returning false on ACTION_DOWN means the rest of that gesture is not delivered to this
        // view, so a drag cannot start during a snap.
        if (animator != null && animator.isRunning()) {
            AppMethodBeat.o(22343);
            return false;
        }
        float curRawX = event.getRawX();
        // Y is measured from below the status bar, matching the coordinates reported to the
        // listener.
        float curRawY = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = curRawX;
                downRawY = curRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastRawX = curRawX;
                lastRawY = curRawY;
                notifyPosition(curRawX - touchOffsetX, curRawY - touchOffsetY);
                break;
            case MotionEvent.ACTION_UP:
                // Both axes must stay within the slop. Example: with a slop of 24, a 10 px wander
                // is a click, while 30 px on either axis starts the snap.
                if (Math.abs(downRawX - curRawX) <= touchSlop &&
                        Math.abs(downRawY - curRawY) <= touchSlop) {
                    if (clickListener != null) {
                        clickListener.onFloatClick();
                    }
                } else {
                    if (animator != null) {
                        startPoint.set(lastRawX - touchOffsetX, lastRawY - touchOffsetY);
                        // Example: with a screen width of 1080, a last raw x of 700 and a touch
                        // offset of 20 give 680, which is past 540, so the icon snaps to 1080
                        // minus 66 dp. The left target sits 8 dp off screen.
                        if (lastRawX - touchOffsetX > ScreenUtils.getScreenWidth() / 2) {
                            //贴右侧动画
                            float x = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(66);
                            // Y is kept unchanged, so the snap moves the icon only horizontally.
                            float y = lastRawY - touchOffsetY;
                            endPoint.set(x, y);
                            animator.setObjectValues(startPoint, endPoint);
                        } else {
                            //贴左侧动画
                            float x = -ScreenUtils.dpToPx(8);
                            float y = lastRawY - touchOffsetY;
                            endPoint.set(x, y);
                            animator.setObjectValues(startPoint, endPoint);
                        }
                        animator.setEvaluator(pointEvaluator);
                        animator.start();
                    }
                }
                break;
            default:
                break;
        }
        AppMethodBeat.o(22343);
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setFloatClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setFloatListener(PositionListener listener) {
        this.positionListener = listener;
    }



    public interface PositionListener {
        void onPositionChanged(float x, float y);
    }

    public interface ClickListener {
        void onFloatClick();
    }
}
