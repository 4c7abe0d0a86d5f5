package com.velvatra.android.pt.chatroom.detail.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.res.ids.ColorIds;
import res.StyleIds;

/**
 * Subclasses supply the layout and initViews; the sheet opens expanded, with its peek height set
 * to the content height.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    public View rootView;

    public Callback2 listener;

    public BottomSheetBehavior bottomSheetBehavior;

    public int savedSoftInputMode;

    public Window dialogWindow;

    public interface Callback2 {
        void onActivityReady();//绑定视图完成
        void onDestroy();//销毁视图完成
    }


    @Nullable
    @Override
    public View W0(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        // 取消顶部title
        C2().requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = inflater.inflate(getLayoutResId(), container, false);


        ButterKnife.bind(this, rootView);


        return rootView;
    }


    @Override
    public void M0(@Nullable Bundle savedInstanceState) {
        super.M0(savedInstanceState);
        // rootView must already sit in its sheet container here, because its parent is what gets
        // passed.
        bottomSheetBehavior = BottomSheetBehavior.y((View) rootView.getParent());
        // Posted so that getHeight is read after layout; read any earlier, it would be 0.
        rootView.post(this::applyPeekHeight);
        initViews();

        if (listener != null) {
            listener.onActivityReady();
        }
    }

    @Override
    public void P0(Context context) {
        super.P0(context);
    }

    @Override
    public void S0(@Nullable Bundle savedInstanceState) {
        super.S0(savedInstanceState);
        L2(BottomSheetDialogFragment.STYLE_NORMAL, StyleIds.bottomSheetStyle);
    }

    @Override
    public void X0() {
        super.X0();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void Z0() {
        super.Z0();
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public void a1() {
        super.a1();
    }


    @Override
    public void p1() {
        super.p1();

        // bottomSheetBehavior is assigned in M0, so this must not run before M0.
        bottomSheetBehavior.V(BottomSheetBehavior.STATE_EXPANDED);

        Window window = C2().getWindow();
        if (window == null) {
            return;
        }
        window.getAttributes().dimAmount = getDimAmount();
        window.setBackgroundDrawableResource(ColorIds.windowBackground);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT > 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1);

        if (shouldAdjustSoftInput()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            dialogWindow = J().getWindow();
            // Saved before it is overridden; shouldAdjustSoftInput must return the same value in
            // q1, or the restore is skipped.
            savedSoftInputMode = dialogWindow.getAttributes().softInputMode;
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        }
    }

    @Override
    public void q1() {
        super.q1();
        // dialogWindow is still null if p1 returned early or never adjusted soft input.
        if (shouldAdjustSoftInput() && dialogWindow != null) {
            dialogWindow.setSoftInputMode(savedSoftInputMode);
        }


    }

    private void applyPeekHeight() {
        bottomSheetBehavior.R(rootView.getHeight());
    }

    public boolean shouldAdjustSoftInput() {
        return false;
    }

    public float getDimAmount() {
        // dimAmount ranges from 0 (no dimming) to 1 (fully dark).
        return 0.2f;
    }

    public abstract void initViews();

    public abstract int getLayoutResId();

}
