/*
 * Base for dialog fragments whose subclasses give a layout id and fill it in initData. Overridable
 * hooks set the dim, gravity, width mode, window flags and whether a touch outside cancels.
 * onAttach keeps the context and onCreate applies the dialog theme. onCreateView inflates and
 * binds the layout, registers with EventBus when needsEventBus() is true, then calls initViews and
 * initData in that order. onStart styles the window each time the dialog starts, onDestroyView
 * releases the bindings, and onDismiss unregisters from EventBus before forwarding to
 * dismissListener.
 */
package com.elralix.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.indicator.ColorDimenRes;

import app.indicator.StyleIds;

import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;

import app.util4.ScreenUtils;

public abstract class BaseDialogFragment extends DialogFragment {

    public View rootView;

    public Unbinder unbinder;

    /**
     * Holds the Context passed to onAttach; it is null until the fragment is attached.
     */
    public Context context;

    /**
     * Optional; it receives the same DialogInterface after the fragment's own onDismiss handling
     * and the EventBus unregistration have run.
     */
    public DialogInterface.OnDismissListener dismissListener;

    public abstract int getLayoutId();

    public abstract void initData();

    public void initViews(){}

    public boolean needsEventBus() {
        return false;
    }

    public float getDimAmount(){
        return 0.2f;
    }

    public boolean isCancelableOnTouchOutside(){
        return true;
    }

    public boolean isFullWidth(){
        return false;
    }

    /**
     * onStart applies the width hooks in the order full, 80 percent, 90 percent, so when more than
     * one returns true the last one wins.
     */
    public boolean isWidth90Percent(){
        return false;
    }

    public boolean isWidth80Percent(){
        return false;
    }

    public int getGravity(){
        return Gravity.CENTER;
    }

    public int getWindowFlags(){
        return WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.dialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Both dialog calls run before inflation; requireDialog() throws IllegalStateException if
        // the fragment has no dialog.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireDialog().setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        rootView = inflater.inflate(getLayoutId(), container, true);
        unbinder = ButterKnife.bind(this, rootView);

        // Registration comes before initViews and initData, so subscriber methods can already
        // receive events posted from those hooks.
        toggleEventBus(true);

        initViews();
        initData();
        return rootView;
    }


    /**
     * Does nothing unless needsEventBus() is true, so subclasses that keep the default never touch
     * EventBus.
     */
    public final void toggleEventBus(boolean isRegister) {
        if (!needsEventBus()) {
            return;
        }
        // registering while already registered leaves the registration in place
        if (isRegister) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The fragment is added under its class's simple name only when it is not already added; if it
     * is, an empty transaction is committed. The commit is allowed after state is saved, and any
     * exception from it is dropped.
     */
    public void showDialog(FragmentManager manager) {
        FragmentTransaction transaction =  manager.beginTransaction();
        if (!isAdded()) {
            transaction.add(this,getClass().getSimpleName());
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        // Runs only when getActivity() is non-null and not finishing. Any exception from dismissAllowingStateLoss() is dropped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        toggleEventBus(false);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the window is null, the dialog is left unstyled.
        Window window = requireDialog().getWindow();
        if (window == null) {
            return;
        }
        // dimAmount and width are written to this attributes object and take effect only at
        // setAttributes below, so width changes must stay before that call.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = getDimAmount();
        window.setGravity(getGravity());
        window.setBackgroundDrawableResource(ColorDimenRes.dialogBackground);
        window.addFlags(getWindowFlags());
        window.setWindowAnimations(StyleIds.dialogAnimation);
        // Zero decor padding lets the widths set below size the content edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        if (isFullWidth()) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (isWidth80Percent()) {
            // Example: with a screen width of 1080 this gives 864, and the 90 percent branch below
            // would replace it with 972.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        }
        if (isWidth90Percent()) {
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        }
        window.setAttributes(layoutParams);
    }
}
