/*
 * Controls the mock proxy: it shows the mock URL from DebugService and whether the proxy is on.
 * The URL can be replaced by scanning a QR code through ScannerActivity. mockRegister calls the
 * URL and, on success, turns the proxy on and stores the flag; mockClose turns both off. Pressing
 * back finishes with result code 1001 so the calling screen can refresh its mock status.
 */
package com.velvatra.debug.menu.mock;

import remote.UrlRequester;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elralix.net.ApiServiceManager;
import com.velvatra.debug.config.MockStatus;
import com.velvatra.debugservice.DebugService;
import com.velvatra.qrcode.ScannerActivity;

import java.io.IOException;

import observer.BaseObserver;

import app.layout.IdRes2;
import app.layout.LayoutRes2;
import app.debugenv.ApiEnvConfig;

@Route(path = "/debug/menu/mock")
public class MockActivity extends AppCompatActivity {

    public TextView urlView;
    public TextView statusView;

    public String mockUrl;
    public String mockStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_mock);
        urlView = findViewById(IdRes2.mock_url);
        statusView = findViewById(IdRes2.mock_status);
        // The URL and status shown at start come from DebugService, not from the values stored
        // through ApiEnvConfig.
        mockUrl = DebugService.getInstance().getDebugInfo();

        urlView.setText(mockUrl);
        // Maps the proxy flag to the OPEN or CLOSE status value shown in the status view.
        mockStatus = (DebugService.getInstance().isProxyEnabled() ? MockStatus.OPEN : MockStatus.CLOSE).getValue();
        statusView.setText(mockStatus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the scanner's result code only; the request code 1 passed by mockQrCode is
        // not checked.
        if (resultCode == ScannerActivity.resultCode && data != null) {
            // mockUrl, the view and the stored URL change only when the result is non-empty.
            String url = data.getStringExtra(ScannerActivity.resultKey);
            if (!TextUtils.isEmpty(url)) {
                mockUrl = url;
                urlView.setText(mockUrl);
                ApiEnvConfig.set("key_mock_url", mockUrl);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 1001 is set as the result code before finishing.
            setResult(1001);
            finish();
            // Returns false after finish, which reports the back key as not handled by this
            // screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void mockClose(View view) {
        mockStatus = MockStatus.CLOSE.getValue();
        statusView.setText(mockStatus);
        ApiEnvConfig.set("key_mock", Boolean.FALSE);
        // The stored flag and the live proxy setting are changed together so that they stay in
        // step.
        ApiServiceManager.getInstance().setProxyEnabled(false);
    }

    public void mockQrCode(View view) {
        startActivityForResult(new Intent(this, ScannerActivity.class), 1);
    }

    public void mockRegister(View view) {
        // Without a URL, from the start or from a scan, no request is made.
        if (TextUtils.isEmpty(mockUrl)) {
            Toast.makeText(this, "先获取mock url", Toast.LENGTH_SHORT).show();
            return;
        }
        UrlRequester.request(mockUrl).subscribe(new BaseObserver<Object>() {
            @Override
            public void onNext(Object o) {
                Log.d("kyo", "mockRegister onNext = " + o);
                // On any emitted value the status, stored flag and proxy all switch to open; the
                // value itself is only logged.
                mockStatus = MockStatus.OPEN.getValue();
                ApiEnvConfig.set("key_mock", Boolean.TRUE);
                ApiServiceManager.getInstance().setProxyEnabled(true);
                updateStatus(mockStatus);
            }

            @Override
            public void onError(Throwable e) {
                // The registration failed: the mock keeps its status and stored flag. An IOException
                // (the server not reached) shows that status, other errors their text.
                String msg = e.toString();
                if (e instanceof IOException) {
                    msg = mockStatus;
                }
                updateStatus(msg);
                Log.d("kyo", "mockRegister onError = " + e);
            }

            @Override
            public void onComplete() {
                Log.d("kyo", "mockRegister onComplete ");
            }
        });
    }


    public final void updateStatus(String msg) {
        // The observer's callbacks may arrive off the main thread, so the status text is always
        // set through runOnUiThread.
        runOnUiThread(() -> setStatusText(msg));
    }

    private void setStatusText(String msg) {
        statusView.setText(msg);
    }

}
