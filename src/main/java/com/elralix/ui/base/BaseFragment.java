/*
 * Base fragment that merges two visibility signals into one state machine: setUserVisibleHint,
 * used in pagers, and onHiddenChanged, used for show and hide. The first visible change after
 * onActivityCreated runs lazyLoad once, and each later change calls dispatchResume or
 * dispatchPause. These two methods recurse into child BaseFragments; on pause, a child's visible
 * state is saved in isPendingVisible, and on resume it is restored. isPageTrackEnabled is cleared
 * on resume and set again on pause. The lifecycle callbacks also report to AutoTrackerHelper,
 * inflate getLayoutId, bind views with ButterKnife, and manage EventBus registration and Rx
 * subscriptions.
 */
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

import io.reactivex.disposables.CompositeDisposable;

import app.tracker.AutoTrackerHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.List;

@Deprecated
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView; it is null before then.
     */
    public View rootView;
    public final String simpleName = getClass().getSimpleName();
    /**
     * Until onActivityCreated sets this, early setUserVisibleHint calls only record the hint in
     * super; onActivityCreated replays it later.
     */
    public boolean hasActivityCreated = false;
    /**
     * Set just before lazyLoad and never cleared here, so lazyLoad runs at most once per instance.
     */
    public boolean isLazyLoaded = false;
    /**
     * The last visibility seen by dispatchVisibilityChanged. A parent also overwrites it when
     * pausing or resuming its children.
     */
    public boolean isVisibleToUser = false;
    /**
     * Starts true. dispatchResume, and onResume while visible, clear it; dispatchPause, and
     * onPause while visible, set it again.
     */
    public boolean isPageTrackEnabled = true;
    /**
     * Set by a parent's dispatchPause on a child that was visible, so the parent's next
     * dispatchResume can restore that child's visibility.
     */
    public boolean isPendingVisible = false;
    /**
     * Disposed in onDestroy; Rx work the subclass adds here stops with the fragment.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public abstract int getLayoutId();

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes getUserVisibleHint rather than the argument, so the value super actually stored
        // drives dispatch.
        dispatchVisibilityChanged(getUserVisibleHint());
        AutoTrackerHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Ignored until onActivityCreated sets hasActivityCreated, and ignored when visibility has not changed.
     * Becoming visible loads first if needed, then resumes. Hiding pauses only after lazyLoad has
     * run.
     */
    public void dispatchVisibilityChanged(boolean visible) {
        if (this.hasActivityCreated && this.isVisibleToUser != visible) {
            this.isVisibleToUser = visible;
            if (visible) {
                // Example: the first show loads and then resumes. A hide then pauses, and a second
                // show only resumes because isLazyLoaded is already true.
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
     * By default this consumes the back press and finishes the host activity. It returns true even
     * when no activity is attached.
     */
    public boolean handleBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
        return true;
    }

    public void dispatchPause() {
        // isAdded guards getChildFragmentManager, which throws when the fragment is not attached.
        if (this.isLazyLoaded && isAdded()) {
            enablePageTrack();
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                Iterator<Fragment> it = fragments.iterator();
                while (it.hasNext()) {
                    Fragment next = it.next();
                    if (next instanceof BaseFragment) {
                        BaseFragment baseFragment = (BaseFragment) next;
                        // The child's visibility is saved before it is cleared on the next line.
                        // Only saved or pending children recurse, so visible grandchildren are
                        // paused too.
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

    public void dispatchResume() {
        if (this.isLazyLoaded && isAdded()) {
            if (this.isPageTrackEnabled) {
                disablePageTrack();
            }
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            if (childFragments != null && !childFragments.isEmpty()) {
                Iterator<Fragment> it = childFragments.iterator();
                while (it.hasNext()) {
                    Fragment next = it.next();
                    if (next instanceof BaseFragment) {
                        BaseFragment baseFragment = (BaseFragment) next;
                        // Restores visibility saved by dispatchPause; a child that was hidden at
                        // pause time stays hidden.
                        if (baseFragment.isPendingVisible) {
                            baseFragment.isVisibleToUser = true;
                            baseFragment.isPendingVisible = false;
                        }
                        // A child that has not yet run lazyLoad is not resumed here.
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
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // initData runs before hasActivityCreated is set, so visibility dispatch, and with it
        // lazyLoad, always follows initData.
        initData();
        this.hasActivityCreated = true;
        dispatchVisibilityChanged(getUserVisibleHint());
    }

    public final void registerEventBus(boolean register) {
        if (useEventBus()) {
            if (register) {
                // Skipping an existing registration avoids EventBus's exception on a second
                // register.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            } else {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void onCreate(@Nullable Bundle bundle) {
        AutoTrackerHelper.trackFragmentCreate(this, bundle);
        super.onCreate(bundle);
        registerEventBus(true);
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the container attaches the returned view itself.
        this.rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // Runs before onViewCreated, so bindViews has not run yet and ButterKnife fields are still
        // null at this point.
        initViewsAfterInflate();
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void onDestroy() {
        // Unregisters before super, mirroring the registration made in onCreate.
        registerEventBus(false);
        // Once disposed, the CompositeDisposable disposes anything added later at once.
        this.subscriptions.dispose();
        super.onDestroy();
        AutoTrackerHelper.trackFragmentDestroy(this);
    }

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void onResume() {
        super.onResume();
        Log.d("FragmentName", getClass().getSimpleName());
        // Mirrors dispatchResume for ordinary lifecycle resumes of a fragment that is already
        // visible.
        if (this.isVisibleToUser && this.isPageTrackEnabled) {
            disablePageTrack();
        }
        AutoTrackerHelper.trackFragmentResume(this);
    }

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void onPause() {
        super.onPause();
        // Mirrors dispatchPause, so the flag is set again whenever a visible fragment pauses.
        if (this.isVisibleToUser) {
            enablePageTrack();
        }
        AutoTrackerHelper.trackFragmentPause(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // setFitsSystemWindows makes the root view pad itself for system bars; full-screen
        // subclasses opt out.
        if (!isFullScreen()) {
            view.setFitsSystemWindows(true);
        }
        bindViews(view);
    }

    @Override // androidx.fragment.app.Fragment
    @TrackerDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is inverted because dispatchVisibilityChanged takes visibility, not hiddenness.
        dispatchVisibilityChanged(!hidden);
        AutoTrackerHelper.trackOnHiddenChanged(this, hidden);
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

    /**
     * dispatchPause and dispatchResume call this on children, so overriding it changes which
     * children are saved and resumed.
     */
    public boolean isUserVisible() {
        return this.isVisibleToUser;
    }
}
