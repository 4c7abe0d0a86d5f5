/*
 * A plain fragment registered under the page id "CustomFragment" whose hooks only run the
 * superclass behavior and then forward the event to AutoTrackerHelper. Subclasses that do not
 * override these hooks inherit create, pause, resume, hide and destroy reporting.
 */
package com.velvatra.tracker.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.tracker.AutoTrackerHelper;

import com.velvatra.tracker.annotation.PageId;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

@PageId(name = "CustomFragment")
public class CustomFragment extends Fragment {

    @Override
    @TrackerDataInstrumented
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // hidden is true when the fragment is being hidden and false when it is shown again, and
        // it is passed through unchanged.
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
        // The platform may call setUserVisibleHint before the fragment is attached, so this report
        // can reach the tracker ahead of onCreate.
        AutoTrackerHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
