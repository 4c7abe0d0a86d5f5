/*
 * Opens the preview on the second of two pictures, confirms the 2/2 indicator, and sends the view
 * pager one downward drag. The test passes only if the preview activity is finishing half a second
 * later.
 */
package com.velvatra.android.pt.album;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.res3.ViewIds;

import static org.junit.Assert.assertTrue;

/**
 * The picture preview opened on the second of two pictures closes when the picture is dragged
 * down.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureDragCloseTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void draggingTheSecondPictureDownClosesThePreview() throws Exception {
        Activity preview = PicturePreviewTest.openOnSecondPicture(driver);
        assertTrue(AppDriver.visibleTexts().contains("2/2"));

        View pager = preview.findViewById(ViewIds.VIEW_PAGER);
        float x = pager.getWidth() / 2f;
        float top = pager.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        // The y values run from a quarter to three quarters of the pager height. For a height of
        // 800 they are 200, 260, 320 and 600: two small moves, then a lift well below the start.
        float[] ys = {top, top + 60, top + 120, top * 3};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // All events share down time t, and their event times step by 50 ms per index.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, actions[i], x, ys[i], 0));
        }
        // The idle lets the pager handle the release before isFinishing is read.
        driver.idle(Duration.ofMillis(500));
        assertTrue(preview.isFinishing());
    }
}
