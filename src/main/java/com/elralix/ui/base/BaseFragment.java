package com.elralix.ui.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import ht.a;

import app.tracker.AutoTrackerHelper;

import iw.c;

import java.util.Iterator;
import java.util.List;

@Deprecated
public abstract class BaseFragment extends Fragment {
    public View rootView;
    public final String simpleName = getClass().getSimpleName();
    public boolean hasActivityCreated = false;
    public boolean isLazyLoaded = false;
    public boolean isVisibleToUser = false;
    /**
     * Set to true on pause paths and to false on resume paths.
     */
    public boolean isPageTrackEnabled = true;
    /**
     * Set on a child that was visible when its parent paused, so the parent's resume can make it
     * visible again.
     */
    public boolean isPendingVisible = false;
    public final a subscriptions = new a();

    public abstract int getLayoutId();

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void r2(boolean z) {
        super.r2(z);
        dispatchVisibilityChanged(t0());
        AutoTrackerHelper.trackFragmentSetUserVisibleHint(this, z);
    }

    /**
     * Ignored until M0 sets hasActivityCreated, and ignored when visibility has not changed.
     * Becoming visible loads first if needed, then resumes. Hiding pauses only after lazyLoad has
     * run.
     */
    public void dispatchVisibilityChanged(boolean z) {
        if (this.hasActivityCreated && this.isVisibleToUser != z) {
            this.isVisibleToUser = z;
            if (z) {
                if (!this.isLazyLoaded) {
                    this.isLazyLoaded = true;
                    lazyLoad();
                }
                dispatchResume();
            } else if (this.isLazyLoaded) {
                dispatchPause();
            }
        }
    }

    public void lazyLoad() {
    }

    public boolean isLazyLoadDone() {
        return this.isLazyLoaded;
    }

    /**
     * Finishes the host activity when there is one, and always reports the back press as handled.
     */
    public boolean handleBackPressed() {
        if (J() != null) {
            J().finish();
        }
        return true;
    }

    /**
     * Each visible child is flagged pending, and every child is marked invisible. Only the flagged
     * children are paused recursively, so the matching resume can restore exactly those.
     */
    public void dispatchPause() {
        if (this.isLazyLoaded && z0()) {
            enablePageTrack();
            List<Fragment> fragments = P().u0();
            if (fragments != null && !fragments.isEmpty()) {
                Iterator<Fragment> it = fragments.iterator();
                while (it.hasNext()) {
                    Fragment next = it.next();
                    if (next instanceof BaseFragment) {
                        BaseFragment baseFragment = (BaseFragment) next;
                        if (baseFragment.isUserVisible()) {
                            baseFragment.isPendingVisible = true;
                        }
                        baseFragment.isVisibleToUser = false;
                        if (baseFragment.isPendingVisible) {
                            baseFragment.dispatchPause();
                        }
                    }
                }
            }
        }
    }

    /**
     * Children flagged pending are made visible again, and the flag is cleared. Recursion
     * continues only into children that are loaded and visible.
     */
    public void dispatchResume() {
        if (this.isLazyLoaded && z0()) {
            if (this.isPageTrackEnabled) {
                disablePageTrack();
            }
            List<Fragment> fragments2 = P().u0();
            if (fragments2 != null && !fragments2.isEmpty()) {
                Iterator<Fragment> it = fragments2.iterator();
                while (it.hasNext()) {
                    Fragment next = it.next();
                    if (next instanceof BaseFragment) {
                        BaseFragment baseFragment = (BaseFragment) next;
                        if (baseFragment.isPendingVisible) {
                            baseFragment.isVisibleToUser = true;
                            baseFragment.isPendingVisible = false;
                        }
                        if (baseFragment.isLazyLoadDone() && baseFragment.isUserVisible()) {
                            baseFragment.dispatchResume();
                        }
                    }
                }
            }
        }
    }

    public void enablePageTrack() {
        this.isPageTrackEnabled = true;
    }

    public void disablePageTrack() {
        this.isPageTrackEnabled = false;
    }

    @Override // androidx.fragment.app.Fragment
    public void M0(@Nullable Bundle bundle) {
        // initData runs before hasActivityCreated is set, so any visibility change during initData
        // is dropped. The current state is replayed just after.
        super.M0(bundle);
        initData();
        this.hasActivityCreated = true;
        dispatchVisibilityChanged(t0());
    }

    public final void registerEventBus(boolean z) {
        if (useEventBus()) {
            if (z && !c.c().j(this)) {
                c.c().p(this);
            } else {
                c.c().r(this);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void S0(@Nullable Bundle bundle) {
        AutoTrackerHelper.trackFragmentCreate(this, bundle);
        super.S0(bundle);
        registerEventBus(true);
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View W0(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment's returned view is attached by the framework,
        // not by the inflater.
        this.rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        initViewsAfterInflate();
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void X0() {
        // Unregisters before super, mirroring the registration made in S0.
        registerEventBus(false);
        this.subscriptions.d();
        super.X0();
        AutoTrackerHelper.trackFragmentDestroy(this);
    }

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void n1() {
        super.n1();
        Log.d("FragmentName", getClass().getSimpleName());
        if (this.isVisibleToUser && this.isPageTrackEnabled) {
            disablePageTrack();
        }
        AutoTrackerHelper.trackFragmentResume(this);
    }

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void i1() {
        super.i1();
        if (this.isVisibleToUser) {
            enablePageTrack();
        }
        AutoTrackerHelper.trackFragmentPause(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void r1(@NonNull View view, @Nullable Bundle bundle) {
        super.r1(view, bundle);
        // Only non-full-screen fragments fit system windows. This is applied before the views are
        // bound.
        if (!isFullScreen()) {
            view.setFitsSystemWindows(true);
        }
        bindViews(view);
    }

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void c1(boolean z) {
        super.c1(z);
        // The hidden flag is inverted to give visibility: hidden means not visible.
        dispatchVisibilityChanged(!z);
        AutoTrackerHelper.trackOnHiddenChanged(this, z);
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean useEventBus() {
        return false;
    }

    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public void initViewsAfterInflate() {
    }

    public void initData() {
    }

    public boolean isUserVisible() {
        return this.isVisibleToUser;
    }
}
