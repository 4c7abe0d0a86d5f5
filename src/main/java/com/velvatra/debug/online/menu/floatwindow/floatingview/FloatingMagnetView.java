/*
 * A draggable floating view that follows the finger and, on release, glides to 13 px inside the
 * nearer horizontal edge. ACTION_DOWN records the start positions, refreshes the bounds and stops
 * any running glide. ACTION_MOVE moves the view by the finger's offset from those recorded
 * positions, and ACTION_UP starts EdgeAnimator and treats a press under 150 ms as a click. The
 * glide runs frame by frame on the main-thread handler.
 */
package com.velvatra.debug.online.menu.floatwindow.floatingview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.velvatra.debugservice.DebugService;

import app.util4.ScreenUtils;

public class FloatingMagnetView extends FrameLayout {
    /**
     * Screen width minus view width, which is the largest left position that keeps the view on
     * screen; maxY is the full screen height.
     */
    public int maxX;
    public int maxY;

    /**
     * View and raw finger positions captured at ACTION_DOWN. onDrag measures every move from
     * these, not from the previous event.
     */
    public float viewStartY;
    public float touchRawY;
    public float viewStartX;
    public float touchRawX;
    public EdgeAnimator animator;
    public int statusBarHeight;
    public long downTime;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void recordTouchDown(MotionEvent event) {
        viewStartX = getX();
        viewStartY = getY();
        touchRawX = event.getRawX();
        touchRawY = event.getRawY();
        downTime = System.currentTimeMillis();
    }

    public void onClick() {
        DebugService.getInstance().clearCache();
    }

    public final void init() {
        animator = new EdgeAnimator();
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());

        setClickable(true);

        // Runs before layout, while getWidth is 0, so maxX here is the full screen width. It is
        // corrected on the next ACTION_DOWN.
        updateBounds();
    }

    public boolean isLeftHalf() {
        // maxX / 2 is integer division, so with a maxX of 901 the midpoint is 450.
        return getX() < maxX / 2;
    }

    public boolean isClick() {
        return System.currentTimeMillis() - downTime < 150;
    }

    public final void translate(float x, float y) {
        setX(getX() + x);
        setY(getY() + y);
    }

    public void snapToEdge() {
        // Only x changes, so the view glides sideways to 13 or maxX - 13 and keeps its height.
        float x = isLeftHalf() ? 13 : maxX - 13;
        animator.start(x, getY());
    }

    public void updateBounds() {
        maxX = ScreenUtils.getScreenWidth(getContext()) - getWidth();
        maxY = ScreenUtils.getScreenHeight(getContext());
    }

    // Follows the finger, keeping the view below the status bar and above the bottom edge
    public final void onDrag(MotionEvent event) {
        setX(viewStartX + event.getRawX() - touchRawX);
        // Only y is clamped. With a status bar height of 60, a drag that would put the top at 20
        // is held at 60.
        float y = viewStartY + event.getRawY() - touchRawY;
        if (y < statusBarHeight) {
            y = statusBarHeight;
        }
        // This check comes second, so if the view is taller than the space below the status bar,
        // the bottom limit wins.
        if (y > maxY - getHeight()) {
            y = maxY - getHeight();
        }
        setY(y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                updateBounds();
                // Cancels any glide still posted so it doesn't move the view against the finger.
                animator.stop();
                break;
            case MotionEvent.ACTION_MOVE:
                onDrag(event);
                break;
            case MotionEvent.ACTION_UP:
                snapToEdge();
                if (isClick()) {
                    onClick();
                }
                break;
            default:
                break;
        }
        // The press is never reported as consumed here, which leaves that choice to subclasses
        // such as EnFloatingView.
        return false;
    }

    /**
     * Moves the enclosing view toward a target over 400 ms. A new start replaces the target and
     * restarts the clock without removing a post already queued.
     */
    public class EdgeAnimator implements Runnable {
        public Handler handler = new Handler(Looper.getMainLooper());
        public long startTime;
        public float targetX;
        public float targetY;

        public void start(float targetX, float targetY) {
            this.targetX = targetX;
            this.targetY = targetY;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        public final void stop() {
            handler.removeCallbacks(this);
        }

        // Each frame moves a growing share of the remaining distance; done after 400 ms
        @Override
        public void run() {
            // Once the view is detached, the glide ends without reposting.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            float percent = Math.min(1f, (System.currentTimeMillis() - startTime) / 400f);
            float dt = percent;
            // At 100 ms, percent is 0.25, so with 200 px left the view moves 50. At 400 ms percent
            // reaches 1 and the view lands exactly on the target.
            float dx = (targetX - getX()) * dt;
            float dy = (targetY - getY()) * dt;
            translate(dx, dy);
            if (percent < 1f) {
                handler.post(this);
            }
        }
    }
}
