/*
 * Binds the "/debug/menu/webview" route to an activity that finishes inside onCreate, so opening
 * it displays nothing.
 */
package com.velvatra.debug.menu.webview;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/debug/menu/webview")
public class WebViewDebugActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
