/*
 * Base fragment for crop screens that ties side work to the lifecycle. Glide requests pause and
 * resume with dispatchPause and dispatchResume. Rx subscriptions added to helper are disposed in
 * onDestroy, and the event bus registration made in onCreate is undone there too. Subclasses hook
 * in through preCreateView before the view is created, through onFirstResume, and through
 * useEventBus.
 */
package com.velvatra.android.luxalbum.video.capture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elralix.ui.base.BaseFragment;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.Glide;

/**
 * Base for crop screens. onFirstResume runs once on the first resume, and event bus registration
 * follows useEventBus.
 */
public abstract class BaseCropFragment extends BaseFragment {
    public boolean firstLoad = true;

    /**
     * Shared CompositeDisposable for subclass subscriptions; after onDestroy disposes it, anything
     * added later is disposed at once.
     */
    public final CompositeDisposable helper;

    public BaseCropFragment() {
        this.getClass().getSimpleName();
        this.firstLoad = true;
        this.helper = new CompositeDisposable();
    }

    // registers or unregisters this fragment with the event bus when enabled
    private void updateEventBus(boolean register) {
        if (!this.useEventBus()) {
            return;
        }
        if (register) {
            // The isRegistered check avoids registering twice, which EventBus rejects with an
            // exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void dispatchPause() {
        super.dispatchPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    public void dispatchResume() {
        super.dispatchResume();
        Glide.with(this).resumeRequests();
    }

    public void onFirstResume() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.updateEventBus(true);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Runs before super.onCreateView, which gives subclasses a hook ahead of view creation.
        preCreateView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void preCreateView() {
    }

    @Override
    public void onDestroy() {
        // Unregistering and disposing come before super.onDestroy, so no event or subscription
        // reaches a fragment that is being torn down.
        this.updateEventBus(false);
        helper.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before onFirstResume, so only the first resume loads and later
        // resumes skip it.
        if (this.firstLoad) {
            this.firstLoad = false;
            onFirstResume();
        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
