/*
 * Base activity that fixes the setup order for subclasses. onCreate runs super, then optional
 * EventBus registration, status bar tint and light or dark mode, then initView and initData.
 * Subclasses opt in by overriding the boolean hooks and must supply getLayoutId. onDestroy undoes
 * the registration and disposes every subscription added through addSubscription, so Rx work tied
 * to the activity stops with it.
 */
package com.elralix.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import ui.util.StatusBarUtils;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    public final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();
    public final String simpleName = getClass().getSimpleName();

    static {
        // Runs once when the class loads, before any subclass sets a layout, so vector drawables
        // referenced from resources work on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        registerEventBus(true);
        if (useStatusBarTint()) {
            StatusBarUtils.INSTANCE.tintStatusBar(this);
        }
        if (isStatusBarLight()) {
            StatusBarUtils.INSTANCE.setLightMode(this);
        } else {
            StatusBarUtils.INSTANCE.setDarkMode(this);
        }
        // initView must come before initData, because ButterKnife fields are bound only after
        // setContentView.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        registerEventBus(false);
        // A disposed CompositeDisposable disposes anything added later at once, so addSubscription
        // after this point cancels immediately.
        this.subscriptions.dispose();
        super.onDestroy();
    }

    public void initView() {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    public void addSubscription(Disposable disposable) {
        this.subscriptions.add(disposable);
    }

    public final void registerEventBus(boolean register) {
        if (useEventBus()) {
            // The isRegistered check keeps a repeat call from throwing, since EventBus rejects
            // registering the same subscriber twice.
            if (register && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            } else if (!register) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    public boolean isStatusBarLight() {
        return true;
    }

    public boolean useStatusBarTint() {
        return false;
    }

    public boolean useEventBus() {
        return false;
    }

    public void initData() {
    }

    public abstract int getLayoutId();
}
