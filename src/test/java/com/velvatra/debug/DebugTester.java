package com.velvatra.debug;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.elralix.net.ApiServiceManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.debug.menu.DebugMenuActivity;
import com.velvatra.debugservice.DebugService;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.camera.CameraController;
import app.floatwindow.FloatWindowManager;
import app.res.ViewIds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug tools as a tester reaches them: an account that the stand-in grants the debug
 * authority, logged in; the main screen; the debug panel that DebugService shows on it; its
 * floating button, which opens the debug menu. Before the panel is unlocked the app's mock
 * setting is off, so the authority's host is pointed at the stand-in through the app's own host
 * table (ApiServiceManager's ApiDebugService).
 */
final class DebugTester {
    final AppDriver driver = new AppDriver();
    final ApiServer server = new ApiServer();
    Activity main;

    DebugTester() throws java.io.IOException {
        server.start();
        ApiServiceManager.getInstance().getApiDebugService().putHost("https://api.app.example", server.getBaseUrl());
    }

    /** Logs the account in, starts the app to its main screen and asks for the debug panel there. */
    Activity showPanel(String phone, boolean granted) throws Exception {
        String uid = server.addAccount(phone, null, "Tess");
        if (granted) {
            server.grantDebugAuthority(uid);
        }
        AppDriver.logIn(uid, server.issueToken(uid));
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        main = driver.follow(splash);
        DebugService.getInstance().showDebugPanel(main);
        assertTrue(driver.waitFor(() -> server.lastToken("/resource/v1/debug/authority") != null, Duration.ofSeconds(10)));
        driver.waitFor(() -> FloatWindowManager.getInstance().floatingView != null, Duration.ofSeconds(2));
        return main;
    }

    /** The debug panel unlocked, then its floating button tapped: the debug menu. */
    DebugMenuActivity openMenu(String phone) throws Exception {
        showPanel(phone, true);
        return tapPanel(main);
    }

    /** Taps the debug panel's floating button on the screen shown: the debug menu. */
    DebugMenuActivity tapPanel(Activity shown) throws Exception {
        View button = FloatWindowManager.getInstance().floatingView;
        assertTrue(button != null && button.isShown());
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        return (DebugMenuActivity) next(shown);
    }

    /** Taps the row or button with the given text and follows the screen it opens. */
    Activity tap(Activity from, String text) throws Exception {
        View view = AppDriver.findByText(text);
        assertTrue(text, view != null);
        (view.hasOnClickListeners() || !(view.getParent() instanceof View) ? view : (View) view.getParent()).performClick();
        return next(from);
    }

    /** The screen that the app starts next (ARouter starts it once its interceptors ran). */
    Activity next(Activity from) throws Exception {
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        return driver.follow(from);
    }

    /**
     * Shows the scanner's camera a QR code of the text: the preview surface comes up, and each
     * preview frame that the scanner asks for (NV21, the code's dark modules black) holds the code,
     * a quarter turn further than the last, as a hand holds a phone. ZXing's finder search takes a
     * finder-like run in the data of some codes (about one mock URL in 380, by the server's port)
     * for a corner, so such a code goes undecoded upright in every frame alike; turned, it reads.
     */
    void scan(Activity scanner, String text) throws Exception {
        SurfaceView surface = scanner.findViewById(ViewIds.surfaceView);
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
        int side = 240;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        Camera camera = CameraController.getInstance().camera;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(side, side);
        camera.setParameters(parameters);
        for (int turns = 0; turns < 4 && !scanner.isFinishing(); turns++) {
            byte[] frame = new byte[side * side * 3 / 2];
            Arrays.fill(frame, side * side, frame.length, (byte) 128);
            for (int i = 0; i < side * side; i++) {
                int x = i % side, y = i / side;
                for (int t = 0; t < turns; t++) {
                    int turned = side - 1 - y;
                    y = x;
                    x = turned;
                }
                frame[i] = (byte) (code.get(x, y) ? 0 : 255);
            }
            shadowOf(camera).invokePreviewCallback(frame);
            // a one-shot callback is used up by its frame, as on a device: the next frame goes
            // out when the scanner, having found no code, asks for one again
            camera.setOneShotPreviewCallback(null);
            driver.waitFor(() -> scanner.isFinishing() || ReflectionHelpers.getField(shadowOf(camera), "previewCallback") != null,
                    Duration.ofSeconds(10));
        }
        assertTrue(scanner.isFinishing());
    }

    /** Hands the finished screen's result to the screen that started it, as the system does. */
    static void returnResult(Activity caller, Activity finished) {
        Intent data = shadowOf(finished).getResultIntent();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), data);
    }

    void stop() {
        server.stop();
    }
}
