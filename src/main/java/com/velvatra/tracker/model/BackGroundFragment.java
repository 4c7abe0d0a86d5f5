/*
 * A fragment with no UI work of its own, tagged with a page id. Each lifecycle and visibility hook
 * runs the superclass behavior first and then reports the event to AutoTrackerHelper. One shared
 * instance is exposed through the nested holder class.
 */
package com.velvatra.tracker.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.tracker.AutoTrackerHelper;

import com.velvatra.tracker.annotation.PageId;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

@PageId(name = "PageId-BDD874C6")
public class BackGroundFragment extends Fragment {

    /**
     * Returns the same object on every call. It is created when InstanceHolder is first
     * initialized, which the JVM does lazily and once.
     */
    public static BackGroundFragment getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {

        /**
         * Because this is public, touching InstanceHolder.instance directly also triggers creation
         * and yields the same object.
         */
        public static final BackGroundFragment instance = new BackGroundFragment();

        public static BackGroundFragment get() {
            return instance;
        }
    }

    @Override
    @TrackerDataInstrumented
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reporting happens after super.onCreate, so the tracker sees a fragment that has finished
        // its own creation step.
        AutoTrackerHelper.trackFragmentCreate(this, savedInstanceState);
    }

    @Override
    @TrackerDataInstrumented
    public void onDestroy() {
        super.onDestroy();
        AutoTrackerHelper.trackFragmentDestroy(this);
    }

    @Override
    @TrackerDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AutoTrackerHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @TrackerDataInstrumented
    public void onPause() {
        super.onPause();
        AutoTrackerHelper.trackFragmentPause(this);
    }

    @Override
    @TrackerDataInstrumented
    public void onResume() {
        super.onResume();
        AutoTrackerHelper.trackFragmentResume(this);
    }

    @Override
    @TrackerDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AutoTrackerHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
