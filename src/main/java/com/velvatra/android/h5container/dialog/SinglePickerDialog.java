/*
 * Shows a bottom-anchored one-wheel picker over a list of strings. newInstance stores the list in
 * the fragment arguments under "singlePicker", and initData reads it back, wires the buttons and
 * puts the list on the wheel through a string adapter. Confirm passes the entry under the wheel to
 * the listener and closes the dialog. Cancel only closes it. onStart sizes the window to full
 * width and a third of the screen height.
 */
package com.velvatra.android.h5container.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.dialog.BaseDialogFragment;
import com.elralix.ui.widget.spinnerwheel.WheelVerticalView;

import app.ui.adapter.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util4.ScreenUtils;

import res.Drawables;
import res.Ids;
import res.InputDialogLayout;
import res.Styles;

public class SinglePickerDialog extends BaseDialogFragment {
    public void setOnItemSelectListener(SinglePickerDialog.OnItemSelectListener listener) {
        this.listener = listener;
    }

    public SinglePickerDialog.OnItemSelectListener listener;
    public List<String> items;
    public WheelVerticalView wheel;

    /**
     * The list travels in the arguments bundle, so the caller's items reach initData through
     * setArguments.
     */
    public static SinglePickerDialog newInstance(ArrayList<String> items) {
        AppMethodBeat.i(5574);
        Bundle args = new Bundle();
        args.putStringArrayList("singlePicker", items);
        SinglePickerDialog fragment = new SinglePickerDialog();
        fragment.setArguments(args);
        AppMethodBeat.o(5574);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return InputDialogLayout.singlePicker;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(5576);
        // Swallows the search key. Every other key returns false, so default dialog handling such
        // as back still applies.
        requireDialog().setOnKeyListener((DialogInterface.OnKeyListener) (dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            return false;  //默认返回 false
        });
        // With no arguments the list is empty. A bundle without the "singlePicker" key leaves
        // items null, which onClickSure checks before indexing.
        Bundle args = this.getArguments();
        if (args != null) {
            items = args.getStringArrayList("singlePicker");
        } else {
            items = new ArrayList<>();
        }
        rootView.findViewById(Ids.cancel).setOnClickListener(this::onCancelClick);
        rootView.findViewById(Ids.sure).setOnClickListener(this::onClickSure);
        wheel = (WheelVerticalView) rootView.findViewById(Ids.singleWheel);

        StringListAdapter adapter = createAdapter(items);
        wheel.setViewAdapter(adapter);
        AppMethodBeat.o(5576);
    }

    public final StringListAdapter createAdapter(List<String> values) {
        AppMethodBeat.i(5577);
        final StringListAdapter adapter = new StringListAdapter(context, values);
        AppMethodBeat.o(5577);
        return adapter;
    }


    private void onCancelClick(View view) {
        AppMethodBeat.i(5579);
        dismiss();
        AppMethodBeat.o(5579);
    }

    /**
     * Closes the dialog on every path, whether or not anything was picked. The listener is called
     * only for a valid position and only when one is set.
     */
    public final void onClickSure(View view) {
        AppMethodBeat.i(5578);
        // The wheel position indexes items directly; with no entry under it, nothing is selected.
        int currentItem = wheel.getCurrentItem();
        if (items == null || currentItem < 0 || currentItem >= items.size()) {
            dismiss();
            AppMethodBeat.o(5578);
            return;
        }
        String text = items.get(currentItem);
        if (listener != null) {
            listener.onItemSelected(text);
        }
        dismiss();
        AppMethodBeat.o(5578);
    }


    /**
     * Window attributes are set on each start: dim amount, bottom gravity, background, flags,
     * animation, full screen width and one third of the screen height.
     */
    @Override
    public void onStart() {
        AppMethodBeat.i(5575);
        super.onStart();
        Window window = requireDialog().getWindow();
        if (window == null) {
            AppMethodBeat.o(5575);
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        window.setGravity(getGravity());
        window.setBackgroundDrawableResource(Drawables.dialogBackground);
        int windowFlags = getWindowFlags();
        window.addFlags(windowFlags);
        window.setWindowAnimations(Styles.dialogAnimation);
        int mScreenWidth = ScreenUtils.getScreenWidth(getContext());
        int mScreenHeight = ScreenUtils.getScreenHeight(getContext());
        params.width = mScreenWidth;
        params.height = mScreenHeight / 3;
        window.setAttributes(params);
        AppMethodBeat.o(5575);
    }



    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface OnItemSelectListener {
        void onItemSelected(String selected);
    }
}
