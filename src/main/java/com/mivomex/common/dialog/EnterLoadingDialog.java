/*
 * Shows a non-cancelable loading dialog with an endlessly spinning image and an optional reminder
 * line. onCreateView drops the title and turns off closing on outside touches, then inflates the
 * layout and binds both views. It then applies the "remindContent" argument and starts the
 * rotation. onStart styles the window and onDestroyView stops the animation. startRotateAnimation
 * and setRemindContent use the view fields, so they only work once onCreateView has assigned them.
 */
package com.mivomex.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import app.res.ids2.DrawableIds;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import org.greenrobot.eventbus.EventBus;

public class EnterLoadingDialog extends DialogFragment {

    /**
     * Both fields stay null until onCreateView binds them from the inflated layout.
     */
    public AppCompatImageView ivLoading;
    public AppCompatTextView tvRemind;

    public final void startRotateAnimation() {
        // The pivots at 0.5 of the view's own size spin the image about its centre, from 0 to 360
        // degrees.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With a linear interpolator the speed stays constant, so repeated turns join without
        // easing at each loop.
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setInterpolator(lir);
        rotate.setDuration(1000L);
        rotate.setRepeatCount(Animation.INFINITE);
        ivLoading.startAnimation(rotate);
    }

    /**
     * A null or empty text sets GONE rather than INVISIBLE, so the hidden line takes no layout
     * space.
     */
    public final void setRemindContent(String remindContent) {
        if (TextUtils.isEmpty(remindContent)) {
            tvRemind.setVisibility(View.GONE);
        } else {
            tvRemind.setText(remindContent);
            tvRemind.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The title feature is requested here, before the fragment puts the view into the dialog,
        // because the platform only accepts feature requests before content is set.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireDialog().setCanceledOnTouchOutside(false);
        // attachToRoot is false because the fragment attaches the returned view to the dialog
        // itself.
        View rootView = inflater.inflate(LayoutIds.dialogEnterLoading, container, false);

        ivLoading = rootView.findViewById(ViewIds.ivLoading);
        tvRemind = rootView.findViewById(ViewIds.tvRemind);

        // With no arguments at all the reminder is hidden, just as it is for an empty
        // "remindContent".
        if (getArguments() != null) {
            setRemindContent(getArguments().getString("remindContent"));
        } else {
            tvRemind.setVisibility(View.GONE);
        }

        startRotateAnimation();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The animation repeats indefinitely, so it is cleared here when the view goes away.
        ivLoading.clearAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = requireDialog().getWindow();
        // getWindow can return null, and in that case the window styling is skipped.
        if (win == null) {
            return;
        }
        win.setBackgroundDrawableResource(DrawableIds.dialogBackground);
        // The translucent-status flag lets the dialog window extend under the status bar.
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
