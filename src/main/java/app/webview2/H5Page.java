/*
 * Holds one H5 page's host activity, shared GlobalData state and a Handler for posting work, and
 * builds its web view, title bar and layout holder. Activity-result listeners, a bridge listener
 * and a page-complete flag are kept here for other components to read.
 */
package app.webview2;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvatra.android.h5container.widget.H5TitleBar;
import com.velvatra.android.h5container.widget.H5WebView;

import app.globaldata.GlobalData;
import app.h5.page.H5PageFragment;

import java.util.ArrayList;
import java.util.List;

public class H5Page {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this page, so the
     * page must be built on a thread with a looper, normally the main thread.
     */
    public Handler handler = new Handler();
    public List<ActivityResultListener> activityResultListeners;
    public FragmentActivity activity;
    public GlobalData state = new GlobalData();

    public H5Page(FragmentActivity activity) {
        this(activity, null);
    }

    public H5Page(FragmentActivity activity, H5PageFragment pageFragment) {
        this.activity = activity;
    }

    public View createView() {
        return new H5PageFragment().pageView;
    }

    public H5WebView createWebView() {
        return new H5WebView(activity);
    }

    public H5TitleBar createTitleBar() {
        return new H5TitleBar(activity);
    }

    public H5PageFragment createLayoutHolder() {
        return new H5PageFragment();
    }

    /**
     * The list is created lazily, so getActivityResultListeners returns null until the first
     * listener is added.
     */
    public void addActivityResultListener(ActivityResultListener act) {
        if (activityResultListeners == null) {
            activityResultListeners = new ArrayList<>();
        }

        activityResultListeners.add(act);
    }

    public List<ActivityResultListener> getActivityResultListeners() {
        return activityResultListeners;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    /**
     * Runs through the activity rather than the handler, so removeCallbacks and removeAllCallbacks
     * cannot cancel it.
     */
    public void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void removeAllCallbacks() {
        // A null token clears every pending runnable and message on this handler, including
        // delayed ones.
        handler.removeCallbacksAndMessages(null);
    }

    public void onTitleUpdate(String title) {

    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public GlobalData getState() {
        return state;
    }

    /** Told when the JS bridge has been injected into the page. */
    public interface BridgeListener {
        void onBridgeInjected();
    }

    public BridgeListener bridgeListener;
    /** Set once the page reported page_complete. */
    public boolean pageComplete;

    public BridgeListener getBridgeListener() {
        return bridgeListener;
    }

    public void setBridgeListener(BridgeListener listener) {
        bridgeListener = listener;
    }

    public void setPageComplete(boolean complete) {
        pageComplete = complete;
    }
}
