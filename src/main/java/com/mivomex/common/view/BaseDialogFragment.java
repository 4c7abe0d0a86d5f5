/*
 * Base for centred dialog fragments that a subclass fills with a layout and an initViews step.
 * onCreateView inflates and binds the layout into contentView, and onActivityCreated runs
 * initViews and the optional callback. onStart styles the window through overridable hooks for dim
 * amount, gravity, animation, flags and width. Disposables added to dismissHelper are disposed on
 * dismiss, and the callback is cleared after its onDestroy.
 */
package com.mivomex.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import app.res.ids2.DrawableIds;
import app.res.ids2.StyleResIds;

import ui.util.ScreenUtils;

import elbelia.ElbeLiaUtil;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseDialogFragment extends DialogFragment {

	public final CompositeDisposable dismissHelper = new CompositeDisposable();
	public DialogLifecycleCallback callback;
	public View contentView;
	public Context context;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		if (callback != null) {
			callback.onCreated();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	/**
	 * Uses ScreenUtils' height in landscape and its width otherwise; onStart applies the result as
	 * the window width.
	 */
	public int getWindowWidth() {
		return isLandscape() ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
	}

	public boolean isLandscape() {
		// Before attachment getResources would throw, so an unattached fragment counts as
		// portrait.
		if (!isAdded()) {
			return false;
		}
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public int getAnimationRes() {
		return StyleResIds.DialogAnimation;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		requireDialog().setCanceledOnTouchOutside(isCancelableOnTouchOutside());
		contentView = inflater.inflate(getLayoutRes(), container, false);
		ButterKnife.bind(this, contentView);
		return contentView;
	}

	public boolean isCancelableOnTouchOutside() {
		return true;
	}

	@Override
	public void onDestroy() {
		if (callback != null) {
			callback.onDestroy();
			// Cleared after the call so the fragment no longer references the callback.
			callback = null;
		}
		super.onDestroy();
	}

	@Override
	public void dismiss() {
		// Skips dismissal while the host is gone or finishing. Otherwise dismissAllowingStateLoss
		// lets a dismiss after state saving go through, and any other exception is swallowed.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		try {
			dismissAllowingStateLoss();
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ElbeLiaUtil elbeLiaUtil = ElbeLiaUtil.INSTANCE;
		// Read before super.onDismiss and handed to recycleMessage as the final step.
		Object dismissMessage = elbeLiaUtil.getFieldValue(requireDialog(), "mDismissMessage");
		super.onDismiss(dialog);
		// Disposing here ends subscriptions as soon as the dialog closes. A disposed
		// CompositeDisposable also disposes anything added to it later.
		dismissHelper.dispose();
		elbeLiaUtil.fixInputMethodLeak(context);
		elbeLiaUtil.fixDialogLeak(requireDialog());
		elbeLiaUtil.recycleMessage(dismissMessage, "mDismissMessage");
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = requireDialog().getWindow();
		if (window == null) {
			return;
		}
		// Zero decor padding together with the width from getWindowWidth lets the dialog span that
		// whole width.
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setDimAmount(getDimAmount());
		window.setGravity(getGravity());
		window.setBackgroundDrawableResource(DrawableIds.dialogBackground);
		window.setWindowAnimations(getAnimationRes());
		window.addFlags(getWindowFlags());
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = getWindowWidth();
		window.setAttributes(lp);
	}

	public int getGravity() {
		return Gravity.CENTER;
	}

	public int getWindowFlags() {
		return WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	}

	public float getDimAmount() {
		return 0.2f;
	}

	public abstract int getLayoutRes();

	public abstract void initViews();

	public interface DialogLifecycleCallback {
		void onCreated();

		void onDestroy();
	}
}
