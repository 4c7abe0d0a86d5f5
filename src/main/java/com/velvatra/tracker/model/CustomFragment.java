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
        super.r2(isVisibleToUser);
        AutoTrackerHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
