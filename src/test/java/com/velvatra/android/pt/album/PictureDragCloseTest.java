package com.velvatra.android.pt.album;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.android.pt.album.preview.PictureModel;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import app.res3.ViewIds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture preview opened on the second of two pictures closes when the picture is dragged
 * down.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureDragCloseTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void draggingTheSecondPictureDownClosesThePreview() throws Exception {
        AppDriver.logIn("10001", "token-1");
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);
        driver.idle(Duration.ofSeconds(1));
        ArrayList<PictureModel> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PictureModel picture = new PictureModel();
            picture.uri = Uri.parse("file:///tmp/picture-" + i + ".png");
            pictures.add(picture);
        }
        ARouter.getInstance().build("/album/previewPicture")
                .withParcelableArrayList("data", pictures)
                .withInt("position", 1)
                .navigation(main);
        assertTrue(driver.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null,
                Duration.ofSeconds(10)));
        Activity preview = driver.follow(main);
        driver.idle(Duration.ofSeconds(1));
        assertTrue(AppDriver.visibleTexts().contains("2/2"));

        View pager = preview.findViewById(ViewIds.VIEW_PAGER);
        float x = pager.getWidth() / 2f;
        float top = pager.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        float[] ys = {top, top + 60, top + 120, top * 3};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, actions[i], x, ys[i], 0));
        }
        driver.idle(Duration.ofMillis(500));
        assertTrue(preview.isFinishing());
    }
}
