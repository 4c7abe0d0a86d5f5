/*
 * Base for bottom-sheet dialogs whose subclass supplies a layout and an initViews step.
 * onCreateView inflates and binds the layout into contentView. onActivityCreated then takes the
 * BottomSheetBehavior from its parent, schedules the peek height, runs initViews and notifies the
 * optional callback. onStart expands the sheet and styles the window. When shouldAdjustSoftInput
 * is overridden to true, onStart also saves the host activity's soft-input mode, which onStop
 * restores.
 */
package com.mivomex.common.view;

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

import app.res.ids2.DrawableIds;
import app.res.ids2.StyleResIds;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

	public BottomSheetBehavior behavior;
	public BaseBottomSheetFragment.SheetLifecycleCallback callback;
	public View contentView;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// contentView's parent is the sheet container that carries the behavior, so this needs
		// onCreateView to have run first.
		behavior = BottomSheetBehavior.from((View) contentView.getParent());
		// Posted so the height is read after layout; before layout getHeight returns 0.
		contentView.post(this::applyPeekHeight);
		initViews();
		if (callback != null) {
			callback.onCreated();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(0, StyleResIds.BottomSheetDialogStyle);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = inflater.inflate(getLayoutRes(), container, false);
		ButterKnife.bind(this, contentView);
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) contentView.getParent()).removeView(contentView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (callback != null) {
			callback.onDestroy();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}


	@Override
	public void onStart() {
		super.onStart();
		// behavior is assigned in onActivityCreated, which runs before onStart.
		behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		Window window = requireDialog().getWindow();
		if (window == null) {
			return;
		}
		window.getAttributes().dimAmount = getDimAmount();
		window.setBackgroundDrawableResource(DrawableIds.dialogBackground);
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists from API 21; the comparison includes API
		// 21 itself.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		if (shouldAdjustSoftInput()) {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			// 记住宿主Activity窗口原来的输入法模式，在onStop中恢复
			dialogWindow = getActivity().getWindow();
			// The saved mode comes from the activity window held in dialogWindow, not from the
			// dialog's own window.
			savedSoftInputMode = dialogWindow.getAttributes().softInputMode;
			dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		}
	}

	/**
	 * Defaults to false; returning true makes onStart pin both windows to ADJUST_NOTHING and makes
	 * onStop restore the activity's saved mode.
	 */
	public boolean shouldAdjustSoftInput() {
		return false;
	}

	@Override
	public void onStop() {
		super.onStop();
		// A null dialogWindow means onStart never saved a mode, so there is nothing to restore.
		if (shouldAdjustSoftInput() && dialogWindow != null) {
			dialogWindow.setSoftInputMode(savedSoftInputMode);
		}
	}

	public float getDimAmount() {
		return 0.2f;
	}

	public Window dialogWindow;
	public int savedSoftInputMode;

	private void applyPeekHeight() {
		behavior.setPeekHeight(contentView.getHeight());
	}

	public abstract int getLayoutRes();

	public abstract void initViews();

	public interface SheetLifecycleCallback {
		void onCreated();

		void onDestroy();
	}

}
