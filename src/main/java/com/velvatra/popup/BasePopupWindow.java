package com.velvatra.popup;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

/**
 * A popup over its host's window, built on PopupWindow. The subclass supplies the content in
 * {@link #createContentView()}, which runs while this base is constructed.
 */
public abstract class BasePopupWindow {

    private final Context context;
    private final View anchor;
    private final int width;
    private final int height;
    private PopupWindow popup;
    private View contentView;
    private boolean outSideDismiss = true;
    private int gravity = Gravity.CENTER;
    private KeyEventListener keyEventListener;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this(context, windowOf(context), width, height, true);
    }

    public BasePopupWindow(Fragment fragment, int width, int height) {
        this(fragment.requireActivity(), width, height);
    }

    public BasePopupWindow(Dialog dialog, int width, int height) {
        this(dialog.getContext(), dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null,
                width, height, true);
    }

    protected BasePopupWindow(Context context, View anchor, int width, int height, boolean createNow) {
        this.context = context;
        this.anchor = anchor;
        this.width = width;
        this.height = height;
        if (createNow) {
            initContent();
        }
    }

    private static View windowOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Creates the content view and the PopupWindow that holds it, once. */
    protected final void initContent() {
        if (popup != null) {
            return;
        }
        contentView = createContentView();
        popup = new PopupWindow(contentView, width, height, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(outSideDismiss);
        popup.setFocusable(outSideDismiss);
        popup.setOnDismissListener(this::onDestroy);
        if (contentView != null) {
            onViewInflated(contentView);
            if (keyEventListener != null) {
                setKeyEventListener(keyEventListener);
            }
        }
    }

    public abstract View createContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public void onViewInflated(View view) {
    }

    /** Called when the popup has been dismissed. */
    public void onDestroy() {
    }

    public Animation createShowAnimation() {
        return null;
    }

    public Animator createShowAnimator() {
        return null;
    }

    public Animation createDismissAnimation() {
        return null;
    }

    public Animator createDismissAnimator() {
        return null;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        if (popup != null) {
            popup.setOutsideTouchable(outSideDismiss);
            popup.setFocusable(outSideDismiss);
        }
        return this;
    }

    /** Sees each key event on the content first; returning true consumes it. */
    public interface KeyEventListener {
        boolean onKeyEvent(KeyEvent event);
    }

    public BasePopupWindow setKeyEventListener(KeyEventListener listener) {
        this.keyEventListener = listener;
        if (contentView != null) {
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener((v, keyCode, event) -> listener.onKeyEvent(event));
        }
        return this;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void showPopupWindow() {
        initContent();
        if (anchor == null || contentView == null || popup.isShowing()) {
            return;
        }
        popup.showAtLocation(anchor, gravity, 0, 0);
        Animation animation = createShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
        Animator animator = createShowAnimator();
        if (animator != null) {
            animator.setTarget(contentView);
            animator.start();
        }
    }

    public void dismiss() {
        dismiss(true);
    }

    /** With animate, the dismiss animation of the content runs before the popup closes. */
    public void dismiss(boolean animate) {
        if (!isShowing()) {
            return;
        }
        Animation animation = animate ? createDismissAnimation() : null;
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    popup.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            contentView.startAnimation(animation);
        } else {
            popup.dismiss();
        }
    }
}
