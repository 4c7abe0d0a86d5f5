package com.velvatra.android.luxalbum.video.capture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elralix.ui.base.BaseFragment;

import ht.a;

import iw.c;

/**
 * Base for crop screens. lazyLoad2 runs once on the first resume, and event bus registration
 * follows useEventBus.
 */
public abstract class BaseCropFragment extends BaseFragment {
    public boolean firstLoad = true;

    public final a helper;

    /**
     * firstLoad is true both from its initializer and here, so every new instance loads lazily
     * once.
     */
    public BaseCropFragment() {
        this.getClass().getSimpleName();
        this.firstLoad = true;
        this.helper = new a();
    }

    // registers or unregisters this fragment with the event bus when enabled
    private void updateEventBus(boolean register) {
        // Subclasses opt in by overriding useEventBus, which defaults to false.
        if (!this.useEventBus()) {
            return;
        }
        if (register) {
            if (!c.c().j(this)) {
                c.c().p(this);
            }
        } else {
            c.c().r(this);
        }
    }

    @Override
    public void dispatchPause() {
        super.dispatchPause();
        x3.a.c(this).A();
    }

    @Override
    public void dispatchResume() {
        super.dispatchResume();
        x3.a.c(this).B();
    }

    public void lazyLoad2() {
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
        // Hook for subclasses that runs before the base view is created.
        preCreateView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void preCreateView() {
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate and runs before super.onDestroy, so both sides
        // follow the same useEventBus answer.
        this.updateEventBus(false);
        helper.d();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before lazyLoad2, so only the first resume loads and later resumes
        // skip it.
        if (this.firstLoad) {
            this.firstLoad = false;
            lazyLoad2();
        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
