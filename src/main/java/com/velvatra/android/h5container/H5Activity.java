/*
 * Activity that hosts the web container by delegating to an H5ActivityDelegate, which it creates
 * in onCreate and exposes through getContainer. Activity results are forwarded to the delegate
 * after the superclass sees them. Back presses are checked in order: when backDisabled is set,
 * which H5Fragment does from its disableBack argument, a touchDisableSwipeBack event goes to the
 * web page and nothing else happens; otherwise the delegate may consume the press before the
 * default handling runs.
 */
package com.velvatra.android.h5container;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.webview.H5ActivityDelegate;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.h5bridge.H5BridgeBase;

import app.event.ContainerProvider;

/**
 * 封装一些容器常用功能
 */
public class H5Activity extends AppCompatActivity implements ContainerProvider {

    /**
     * Null until onCreate, so the callbacks below check it before use.
     */
    public H5ActivityDelegate h5Delegate;
    /**
     * When true, back presses never close the activity; they only notify the page.
     */
    public boolean backDisabled = false;

    // Leaves the configuration untouched on API 21 and 22.
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        AppMethodBeat.i(5144);
        // Every return path calls AppMethodBeat.o with the same number as the earlier i call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AppMethodBeat.o(5144);
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
        AppMethodBeat.o(5144);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(5145);
        super.onCreate(savedInstanceState);

        h5Delegate = new H5ActivityDelegate();
        h5Delegate.onCreate(this, savedInstanceState);
        AppMethodBeat.o(5145);
    }

    @Override
    public H5ActivityDelegate getContainer() {
        return h5Delegate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(5148);
        super.onActivityResult(requestCode, resultCode, data);
        // A result can arrive before onCreate has built the delegate.
        if (h5Delegate != null) {
            h5Delegate.onActivityResult(requestCode, resultCode, data);
        }
        AppMethodBeat.o(5148);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(5150);
        // This check runs before the delegate, so a disabled back is never passed to the web
        // history.
        if (backDisabled) {
            H5BridgeBase bridge = getContainer().getBridge();
            if (bridge != null) {
                bridge.fireWebEvent("touchDisableSwipeBack", "");
            }
            AppMethodBeat.o(5150);
            return;
        }
        // The delegate returns true when it has used the press, for example to go back in page
        // history; then super is skipped.
        if (h5Delegate != null && h5Delegate.handleBackPressed()) {
            AppMethodBeat.o(5150);
            return;
        }
        super.onBackPressed();
        AppMethodBeat.o(5150);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
