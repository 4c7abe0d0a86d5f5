/*
 * Keeps one floating entry view inside an Activity's content frame (android.R.id.content) and
 * moves it between screens. A lazily built singleton holds a single floatingView that every
 * activity shares. addFloatingView (through attach) creates the view once from the application
 * context and places it at the bottom-start corner. attachToLayout and attachToActivity move that
 * same view out of its current parent into a new layout, and detach removes it only while it is
 * attached to a window. removeFloatingView drops the view on the main thread, so the next
 * addFloatingView builds a fresh one.
 */
package app.floatwindow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.velvatra.debug.online.menu.floatwindow.floatingview.EnFloatingView;

import app.debugenv.ApiEnvConfig;

/**
 * 悬浮入口管理类
 */
public class FloatWindowManager {

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    public static volatile FloatWindowManager instance = null;
    /**
     * The one view shared by all activities: null until addFloatingView runs, and set back to null
     * by removeFloatingView.
     */
    public com.velvatra.debug.online.menu.floatwindow.floatingview.EnFloatingView floatingView;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /************************************************* 添加绑定悬浮窗 *******************************************************/
    /**
     * 传活动即可自动添加定位按钮View到最外层
     */
    public FloatWindowManager attach(Activity activity) {
        // Adds the view only when none exists yet; if it already exists, nothing is added to this
        // activity, and attachToActivity is needed to move it here.
        addFloatingView(activity);
        return this;
    }

    public final void addViewToLayout(FrameLayout contentLayout, EnFloatingView view) {
        if (view == null || contentLayout == null)
            return;

        contentLayout.addView(view);
    }

    /**
     * @param activity :把定位界面View绑定到指定activity上。
     */
    public FloatWindowManager attachToActivity(Activity activity) {
        attachToLayout(getContentLayout(activity));
        return this;
    }

    /**
     * @param layout ：把定位界面{@link com.velvatra.debug.online.menu.floatwindow.floatingview.EnFloatingView}绑定到指定Layout上。
     */
    public FloatWindowManager attachToLayout(FrameLayout layout) {
        if (layout == null || floatingView == null) {
            return this;
        }

        // Adding a view to the parent it already has would throw, because a View may have only one
        // parent.
        if (floatingView.getParent() == layout) {
            //已经绑定过了
            return this;
        }
        // The view is detached from its old parent first, since addView rejects a child that still
        // has a parent.
        if (floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        layout.addView(floatingView);
        return this;
    }

    /**
     * 把悬浮窗从指定Activity顶部移除
     */
    public FloatWindowManager detach(Activity activity) {
        detachFromLayout(getContentLayout(activity));
        return this;
    }

    /**
     * 把悬浮窗从指定Layout移除
     */
    public FloatWindowManager detachFromLayout(FrameLayout layout) {
        if (floatingView != null && layout != null) {
            // Removes the view only while it is attached to a window, so a view that is already
            // off screen is left as it is.
            if (ViewCompat.isAttachedToWindow(floatingView)) {
                layout.removeView(floatingView);
            }
        }

        return this;
    }

    public final void addFloatingView(Activity context) {
        // Locking on this makes the check and the create happen once, even if two callers race.
        synchronized (this) {
            if (floatingView != null)
                return;

            // Built from the application context rather than from the activity passed in.
            floatingView = new com.velvatra.debug.online.menu.floatwindow.floatingview.EnFloatingView(context.getApplicationContext());
            floatingView.setLayoutParams(createLayoutParams());
            // When the content layout cannot be found (null activity or failed lookup), the view
            // is still created but is not added anywhere.
            addViewToLayout(getContentLayout(context), floatingView);
        }

    }


    public final FrameLayout getContentLayout(Activity activity) {
        if (activity == null) {
            return null;
        } else {
            try {
                Window window = activity.getWindow();
                // The cast fails for a content view that is not a FrameLayout; that
                // ClassCastException is caught below and gives null.
                return (FrameLayout) window.getDecorView().findViewById(android.R.id.content);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }
    }

    /**
     * 生成定位按钮位置参数
     */
    public final FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the view to the bottom-start corner; setMargins takes raw pixels, so this means
        // 13 px from the start and 56 px from the bottom, with top and right left at their
        // defaults.
        params.gravity = Gravity.START | Gravity.BOTTOM;

        params.setMargins(13, params.topMargin, params.rightMargin, 56);
        return params;
    }
    /************************************************* 添加绑定悬浮窗 *******************************************************/


    /************************************************* other *******************************************************/

    /**
     * @return : 悬浮窗是否允许开启
     */
    public boolean isFloatWindowEnabled() {
        // Reads the config switch and defaults to true when the key is absent.
        return ApiEnvConfig.get("float_window_switch", true);
    }
    /************************************************* other *******************************************************/

    /**
     * 在主线程移除悬浮窗并释放引用
     */
    public FloatWindowManager removeFloatingView() {
        // Posting to the main looper lets this be called from any thread, but the removal runs
        // later, so floatingView is still set when the method returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (floatingView == null)
                    return;

                // The parent is only touched when the view is attached; either way the reference
                // is cleared, so the next addFloatingView builds a new view.
                if (ViewCompat.isAttachedToWindow(floatingView)
                        && floatingView.getParent() != null) {
                    ((ViewGroup) floatingView.getParent()).removeView(floatingView);
                }

                floatingView = null;
            }
        });

        return this;
    }
}
