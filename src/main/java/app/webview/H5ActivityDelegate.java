/*
 * Holds the activity-side wiring for an H5 page. onCreate applies the status bar style, sets the
 * layout and may force landscape. It then either adds a new H5Fragment to Ids.fragmentContainer or
 * picks up the one the FragmentManager restored. The other methods forward back presses, activity
 * results and bridge lookups to that fragment, or change the window's soft input mode, so they
 * rely on onCreate having run first.
 */
package app.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.H5Fragment;
import com.velvatra.android.h5container.widget.H5Toolbar;

import app.h5.page.H5PageFragment;
import app.h5bridge.H5BridgeBase;

import statusbar.StatusBarUtil;

import res.Ids;
import res.InputDialogLayout;

/**
 * H5 Activity 的代理
 */
public class H5ActivityDelegate {

    /**
     * Passed to a newly built H5Fragment as its page provider, so set it before onCreate; a
     * restored fragment never receives it here.
     */
    public H5PageFragment fragmentConfig;

    /**
     * Assigned at the start of onCreate; setAdjustNothing and setAdjustResize dereference it, so
     * calling either one earlier throws NullPointerException.
     */
    public FragmentActivity activity;
    /**
     * Set only by onCreate, on a fresh start or from the restored fragment. While it is null, the forwarding methods below do
     * nothing.
     */
    public H5Fragment fragment;

    /**
     * Returns null while no fragment is held, as well as whatever the fragment itself returns.
     */
    public H5BridgeBase getBridge() {
        AppMethodBeat.i(5159);
        H5Fragment fragment1 = fragment;
        H5BridgeBase jsBridge = fragment1 != null ? fragment1.getJsBridge() : null;
        AppMethodBeat.o(5159);
        return jsBridge;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data){
        AppMethodBeat.i(5158);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        AppMethodBeat.o(5158);
    }

    /**
     * Returns false when no fragment is held, the same value as when the fragment's
     * handleBackPressed returns false.
     */
    public boolean handleBackPressed() {
        AppMethodBeat.i(5160);
        if (fragment != null) {
            boolean handleBackPressed = fragment.handleBackPressed();
            AppMethodBeat.o(5160);
            return handleBackPressed;
        }
        AppMethodBeat.o(5160);
        return false;
    }


    public void onCreate(FragmentActivity activity, Bundle savedInstance) {
        AppMethodBeat.i(5155);
        this.activity = activity;
        StatusBarUtil.init(activity);
        // Mode 0 from H5Toolbar selects the default status bar style; any other value selects the
        // custom one.
        if (H5Toolbar.getMode() == 0) {
            StatusBarUtil.applyDefaultStyle(activity);
        } else {
            StatusBarUtil.applyCustomStyle(activity);
        }

        activity.setContentView(InputDialogLayout.activityH5);
        Bundle extras = activity.getIntent().getExtras();

        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key, so only an explicit value of 1 under the
            // key "0" forces landscape.
            int windows = extras.getInt("0");

            if (windows == 1) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // On recreation the FragmentManager restores the earlier fragment. No new one is built,
        // so this field is taken from the restored fragment instead.
        if (savedInstance == null) {
            fragment = new H5Fragment();
            // Extras may be null here, in which case the new fragment gets no arguments.
            fragment.setArguments(extras);
            fragment.setPageProvider(fragmentConfig);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(Ids.fragmentContainer, fragment);
            ft.commit();
        } else {
            Fragment restored = activity.getSupportFragmentManager().findFragmentById(Ids.fragmentContainer);
            // If the container holds nothing, or something other than an H5Fragment, the field
            // keeps its old value, which is null on a fresh delegate.
            if (restored instanceof H5Fragment) {
                fragment = (H5Fragment) restored;
            }
        }
        AppMethodBeat.o(5155);
    }


    public void setAdjustNothing() {
        AppMethodBeat.i(5161);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        AppMethodBeat.o(5161);
    }


    public void setAdjustResize() {
        AppMethodBeat.i(5162);
        // Resize is combined with STATE_VISIBLE, which also asks for the keyboard to be shown;
        // setAdjustNothing sets no such state.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        AppMethodBeat.o(5162);
    }


}
