/*
 * Runs the edit flow on one added photo. After login and the splash screen, the picker opens with
 * editing on and the first shown check box is ticked. The picker then leads to the paint screen,
 * where the photo gets a stroke, a crop with one turn, and a finish. The file named by output_path
 * in the result intent is then read for its bounds only. The driver.idle calls between taps let
 * posted work run before the next step.
 */
package com.velvatra.android.pt.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velvatra.android.luxalbum.helper.LuxAlbumConfig;
import com.velvatra.android.luxalbum.ui.paint.PaintActivity;
import com.velvatra.android.luxalbum.widget.CheckView;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.album2.AlbumPickerHelper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing a picked photo: in the picker's paint screen a stroke is drawn, the picture is cropped
 * with a turn, and "完成" writes the edited picture (turned: now upright) to a file.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintEditTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void paintedAndTurnedPictureIsWritten() throws Exception {
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AlbumPickTest.addPhoto("photo.jpg", 0);
        AppDriver.logIn("10001", "token-1");
        Activity splash = driver.launch();
        // The idle gives the splash screen time to start the main screen, which follow then takes.
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);

        // The rest of the test depends on this config leading to PaintActivity, which the
        // instanceof check below asserts.
        AlbumPickerHelper.pickImages(main, 2, new LuxAlbumConfig.Builder().setEdit(true).build());
        Activity picker = driver.follow(main);
        // A lambda can only capture effectively final locals, so a one-element array holds the
        // view found inside it.
        View[] check = new View[1];
        // waitFor repeats the search until a shown CheckView turns up or 10 s pass, and the
        // assignment keeps that match.
        assertTrue(driver.waitFor(() -> (check[0] = find(picker.getWindow().getDecorView(), CheckView.class)) != null,
                Duration.ofSeconds(10)));
        check[0].performClick();
        driver.idle(Duration.ofSeconds(1));
        picker.findViewById(resources.AlbumIds.F0).performClick();
        Activity paint = driver.follow(picker);
        assertTrue(String.valueOf(paint), paint instanceof PaintActivity);
        // A condition that never holds makes waitFor idle for the full 2 seconds, so the paint
        // screen's posted work runs before the checks.
        driver.waitFor(() -> false, Duration.ofSeconds(2));
        // The picture and its strokes show: the window draws the paint view, not only its children.
        assertFalse(paint.findViewById(res.AlbumIds.photoPaintView).willNotDraw());

        // The order matters: the stroke goes on first, then the crop screen opens, the turn is
        // applied and confirmed with 确定, and 完成 finishes.
        stroke(paint.findViewById(res.AlbumIds.photoPaintView));
        AppDriver.findByText("裁剪").performClick();
        driver.idle(Duration.ofSeconds(1));
        paint.findViewById(res.AlbumIds.viewRotate).performClick();
        AppDriver.findByText("确定").performClick();
        driver.idle(Duration.ofSeconds(1));
        AppDriver.findByText("完成").performClick();

        // The result intent is read only after the screen is finishing, because the intent is set
        // before finish.
        assertTrue(driver.waitFor(paint::isFinishing, Duration.ofSeconds(10)));
        Intent result = shadowOf(paint).getResultIntent();
        assertNotNull(result);
        File edited = new File(result.getStringExtra("output_path"));
        assertTrue(edited.getPath(), edited.length() > 0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // pixels.
        BitmapFactory.decodeFile(edited.getPath(), bounds);
        // The landscape photo, turned, is now upright.
        assertTrue(bounds.outWidth + "x" + bounds.outHeight, bounds.outHeight > bounds.outWidth);
    }

    /** A finger drawn across the middle of the view. */
    private void stroke(View view) {
        // All three events share one down time, and their event times rise by 50 ms each.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // The touch goes from 20% to 50% to 80% of the width along the vertical middle; for a
        // 1000-wide view that is x = 200, 500 and 800.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() * 0.2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, view.getWidth() * 0.5f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, view.getWidth() * 0.8f, y, 0));
        driver.idle(Duration.ofMillis(500));
    }

    /**
     * This is a depth-first search in child order that returns the first view of the type that is
     * shown, or null. A match that is not shown is passed over, but its children are still
     * searched.
     */
    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
