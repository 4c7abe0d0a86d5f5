package com.velvatra.tracker.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.tracker.AutoTrackerHelper;

import com.velvatra.tracker.annotation.PageId;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

@PageId(name = "PageId-BDD874C6")
public class BackGroundFragment extends Fragment {

    /**
     * Every caller gets the same fragment object. It is built when InstanceHolder is first
     * initialised, and class initialisation guarantees that happens once.
     */
    public static BackGroundFragment getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {

        public static final BackGroundFragment instance = new BackGroundFragment();

        public static BackGroundFragment get() {
            return instance;
        }
    }

    @Override
    @TrackerDataInstrumented
    public void S0(Bundle savedInstanceState) {
        super.S0(savedInstanceState);
        AutoTrackerHelper.trackFragmentCreate(this, savedInstanceState);
    }

    @Override
    @TrackerDataInstrumented
    public void X0() {
        super.X0();
        AutoTrackerHelper.trackFragmentDestroy(this);
    }

    @Override
    @TrackerDataInstrumented
    public void c1(boolean hidden) {
        super.c1(hidden);
        AutoTrackerHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @TrackerDataInstrumented
    public void i1() {
        super.i1();
        AutoTrackerHelper.trackFragmentPause(this);
    }

    @Override
    @TrackerDataInstrumented
    public void n1() {
        super.n1();
        AutoTrackerHelper.trackFragmentResume(this);
    }

    @Override
    @TrackerDataInstrumented
    public void r2(boolean isVisibleToUser) {
        // The flag is passed to the tracker unchanged.
        super.r2(isVisibleToUser);
        AutoTrackerHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
