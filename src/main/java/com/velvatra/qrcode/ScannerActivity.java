/*
 * Shows a camera preview with a scanning overlay and returns the first non-empty decoded text as
 * the activity result. onCreate wires the layout and back button, sets up the camera controller
 * and idle timer, and asks for camera permission on API 23 and later. The camera opens either in
 * onResume when the preview surface already exists or in surfaceCreated once it appears, with
 * hasSurface preventing a double open. A ScanHandler is created only after the camera opens, and
 * onPause stops it and closes the camera, so each resume starts a fresh handler.
 */
package com.velvatra.qrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvatra.qrcode.decode.ScanView;
import com.google.zxing.BarcodeFormat;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import app.camera.CameraController;
import app.res.LayoutIds;
import app.res.ViewIds;
import zxing.decode.Result2;
import app.scan.IdleTimer;
import app.scan.ScanHandler;
import app.tracker.AutoTrackerHelper;

import java.io.IOException;
import java.util.Vector;

/**
 * @description 扫描页面
 */
public class ScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Overlay drawn above the preview; exposed through getScanView and cleared by resetScanView.
     */
    public ScanView scanView;
    public ImageView backButton;

    /**
     * Created in init, told of activity on each decode result, and shut down in onDestroy.
     */
    public IdleTimer inactivityTimer;
    /**
     * Null until the camera opens and again after onPause, so getHandler can return null.
     */
    public ScanHandler handler;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera now and waiting for the surface callback.
     */
    public boolean hasSurface;

    /**
     * Passed to the ScanHandler when it is built; onResume resets both to null.
     */
    public Vector<BarcodeFormat> decodeFormats;
    public String characterSet;

    /**
     * Static, so shared by every instance: a result is sent with code 7 unless changed elsewhere,
     * under the extra key held in resultKey.
     */
    public static int resultCode = 7;
    public static String resultKey = null;

    public final void init() {
        CameraController.init(getApplication());
        hasSurface = false;
        inactivityTimer = new IdleTimer(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        setContentView(LayoutIds.scannerActivity);
        scanView = findViewById(ViewIds.scanView);
        backButton = findViewById(ViewIds.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @TrackerDataInstrumented
            public void onClick(View view) {
                onBackPressed();
                AutoTrackerHelper.onViewClick(view);
            }
        });
        // Runs after the views are found; it resets hasSurface to false and builds a new idle
        // timer.
        init();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Requested only on API 23 and later when not yet granted. onResume goes on
                // regardless, and initCamera shows a message and returns if opening fails.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the idle timer created in init before the activity is torn down.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Quits and drops the handler before the camera closes, so the next resume that opens the
        // camera builds a new one.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraController.getInstance().closeCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(ViewIds.surfaceView);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The surface still exists, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // These are nulled after initCamera may already have run, so a handler built in this call
        // got the earlier values while one built later in surfaceCreated gets null.
        decodeFormats = null;
        characterSet = null;
    }

    public void resetScanView() {
        scanView.clearResultBitmap();
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public ScanView getScanView() {
        return scanView;
    }

    /**
     * A barcode has been decoded; return its text as the activity result.
     *
     * @param rawResult The contents of the barcode.
     */
    public void handleDecodeResult(Result2 rawResult) {
        // Activity is reported to the idle timer before the text is examined.
        inactivityTimer.onActivity();
        String resultString = rawResult.getText();
        // Null or empty text shows a toast and the activity stays open; non-empty text is put
        // under resultKey, sent with resultCode, and the activity finishes.
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(this, "扫描结果返回为空", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra(resultKey, resultString);
            setResult(resultCode, intent);
            finish();
        }
    }

    public final void initCamera(SurfaceHolder surfaceHolder) {
        // An IOException or RuntimeException ends here with no handler, so no decoding starts and
        // a message is shown.
        try {
            CameraController.getInstance().openCamera(surfaceHolder);
        } catch (IOException ioe) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // An existing handler is reused; since onPause clears it, a new one is made on each resume
        // that opens the camera.
        if (handler == null) {
            handler = new ScanHandler(this, decodeFormats, characterSet);
        }
    }
}
