/*
 * Base class for bottom sheet dialog fragments, where subclasses supply the layout id and
 * initViews. The framework calls onCreateView, then onActivityCreated, then onStart. onCreateView
 * inflates and binds the view. onActivityCreated gets the sheet's BottomSheetBehavior, sets the
 * peek height, calls initViews and notifies the listener. onStart expands the sheet, sizes and
 * dims the dialog window, and can switch the host activity to adjust-nothing soft input, which
 * onStop restores. The listener also hears when the view is destroyed.
 */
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

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView; onActivityCreated, applyPeekHeight and onDestroy read it and rely on
     * onCreateView having run first.
     */
    public View rootView;

    /**
     * Optional; to receive onActivityReady it must be set before onActivityCreated runs.
     */
    public Callback2 listener;

    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Host activity's soft input mode, captured in onStart and written back in onStop.
     */
    public int savedSoftInputMode;

    /**
     * Holds the host activity's window, not the dialog's window.
     */
    public Window dialogWindow;

    public interface Callback2 {
        void onActivityReady();//绑定视图完成
        void onDestroy();//销毁视图完成
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        // 取消顶部title
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // attachToRoot is false because the fragment framework adds the returned view to the
        // dialog itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);


        // Binding happens before initViews runs, so subclasses can use their bound fields there.
        ButterKnife.bind(this, rootView);


        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent of rootView is the sheet container that carries the behavior;
        // BottomSheetBehavior.from throws if that view has none.
        bottomSheetBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        // Posted so it runs after layout, when rootView.getHeight is no longer zero.
        rootView.post(this::applyPeekHeight);
        initViews();

        if (listener != null) {
            listener.onActivityReady();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the bottom sheet theme to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, StyleIds.bottomSheetStyle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onStart() {
        super.onStart();

        // bottomSheetBehavior is assigned in onActivityCreated, so this must not run before it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        Window window = requireDialog().getWindow();
        if (window == null) {
            return;
        }
        // Defaults to 0.2 through getDimAmount; a subclass returning 0 gets no dimming behind the
        // sheet.
        window.getAttributes().dimAmount = getDimAmount();
        window.setBackgroundDrawableResource(ColorIds.windowBackground);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // -1 is MATCH_PARENT, so the dialog window fills both width and height.
        window.setLayout(-1, -1);

        // False by default; a subclass returning true makes both the dialog and the activity
        // windows ignore the keyboard instead of resizing or panning.
        if (shouldAdjustSoftInput()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            dialogWindow = getActivity().getWindow();
            // Saved before it is overridden; shouldAdjustSoftInput must return the same value in
            // onStop, or the restore is skipped.
            savedSoftInputMode = dialogWindow.getAttributes().softInputMode;
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // dialogWindow is still null if onStart returned early or never adjusted soft input.
        if (shouldAdjustSoftInput() && dialogWindow != null) {
            dialogWindow.setSoftInputMode(savedSoftInputMode);
        }


    }

    /**
     * The peek height is the full measured height, so the collapsed state shows all of the
     * content.
     */
    private void applyPeekHeight() {
        bottomSheetBehavior.setPeekHeight(rootView.getHeight());
    }

    public boolean shouldAdjustSoftInput() {
        return false;
    }

    public float getDimAmount() {
        return 0.2f;
    }

    /**
     * Called from onActivityCreated after views are bound and the behavior is set.
     */
    public abstract void initViews();

    public abstract int getLayoutResId();

}
