package com.elralix.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import ht.b;

import iw.c;

import ui.util.StatusBarUtils;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    public final ht.a subscriptions = new ht.a();
    public final String simpleName = getClass().getSimpleName();

    static {
        AppCompatDelegate.B(true);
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
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        registerEventBus(false);
        this.subscriptions.d();
        super.onDestroy();
    }

    public void initView() {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    public void addSubscription(b disposable) {
        this.subscriptions.b(disposable);
    }

    /**
     * Does nothing unless a subclass makes useEventBus() return true.
     */
    public final void registerEventBus(boolean z) {
        if (useEventBus()) {
            if (z && !c.c().j(this)) {
                c.c().p(this);
            } else {
                c.c().r(this);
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

    /**
     * initView passes this value to setContentView. A subclass that overrides initView must set
     * its own content.
     */
    public abstract int getLayoutId();
}
