/*
 * Lets a tester switch the app between the dev, UAT and production API environments. Each button
 * passes its environment's value to switchEnv, which stores it under "key_api_env", logs out any
 * logged-in account, and restarts the app one second later through AppRestarter.
 */
package com.velvatra.debug.menu.apienv;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvatra.accountservice.AccountService;
import com.velvatra.debug.config.ApiEnv;

import app.debugenv.ApiEnvConfig;
import app.layout.IdRes2;
import app.layout.LayoutRes2;
import restart.AppRestarter;

@Route(path = "/debug/menu/apienv")
public class SwitchApiEnvActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_switch_api_env);
        findViewById(IdRes2.api_env_dev).setOnClickListener(this::onDevClick);
        findViewById(IdRes2.api_env_uat).setOnClickListener(this::onUatClick);
        findViewById(IdRes2.api_env_pro).setOnClickListener(this::onProClick);
    }

    private void onDevClick(View view) {
        switchEnv(ApiEnv.DEV.getValue());
    }

    private void onUatClick(View view) {
        switchEnv(ApiEnv.UAT.getValue());
    }

    private void onProClick(View view) {
        switchEnv(ApiEnv.PRO.getValue());
    }

    /**
     * 切换接口环境，并触发注销操作
     */
    public final void switchEnv(String apiEnv) {
        // Stored before logout and restart so that the restarted app reads the new environment.
        ApiEnvConfig.set("key_api_env", apiEnv);
        if (AccountService.getInstance().isLogin()) {
            AccountService.getInstance().logout();
        }
        // The Handler posts to the looper of the calling thread; the restart runs 1000 ms later,
        // after the logout call has returned.
        new Handler().postDelayed(this::restartApp, 1000);
    }

    private void restartApp() {
        AppRestarter.restart(this);
    }

}
