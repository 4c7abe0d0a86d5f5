/*
 * Writes a small GIF to the cache directory and routes the preview screen to it from the logged-in
 * main screen. It then long-presses the shown picture view to bring up 保存到手机. The nearest ancestor
 * of that text with a click listener is clicked. The test waits for the shadow content resolver to
 * record an insert into the external images URI.
 */
package com.velvatra.android.pt.album;

import android.Manifest;
import android.app.Activity;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.android.pt.album.preview.PictureModel;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen picture viewer downloads the picture; a long press offers "保存到手机", which
 * writes the picture into the album (MediaStore).
 */
@RunWith(RobolectricTestRunner.class)
public class PictureSaveTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void longPressSavesThePictureToTheAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.logIn("10001", "token-1");
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);

        // An animated picture (GIF) shows in the viewer's animated-image view.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.gif");
        // The file is complete before routing, so it exists when the viewer loads previewUrl.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, 0, 0, 0, 0, 0,
                    0x21, (byte) 0xF9, 4, 1, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B});
        }
        ArrayList<PictureModel> pictures = new ArrayList<>();
        PictureModel model = new PictureModel();
        // previewUrl is given a local file path, not a web URL.
        model.previewUrl = picture.getAbsolutePath();
        pictures.add(model);
        // The list holds one picture, so position 0 is the only valid page.
        ARouter.getInstance().build("/album/previewPicture").withParcelableArrayList("data", pictures)
                .withInt("position", 0).navigation(main);
        // This waits until a started activity is recorded for follow to take.
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
        Activity preview = driver.follow(main);

        // This is a one-element array so the lambda can hand back the view it finds.
        View[] shown = new View[1];
        assertTrue(driver.waitFor(() -> (shown[0] = shownPicture(preview.getWindow().getDecorView())) != null,
                Duration.ofSeconds(10)));
        longPress(shown[0]);
        View save = AppDriver.findByText("保存到手机");
        assertNotNull(String.valueOf(AppDriver.visibleTexts()), save);
        // findByText returns the view that holds the text. The loop climbs to the first ancestor
        // with a click listener and stops at the root, whose parent is not a View. If no ancestor
        // has a listener, the root is clicked.
        while (!save.hasOnClickListeners() && save.getParent() instanceof View) {
            save = (View) save.getParent();
        }
        save.performClick();

        // The shadow resolver records every insert made through the application's content
        // resolver.
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Any recorded insert whose URI equals EXTERNAL_CONTENT_URI passes; inserts to other URIs
        // are ignored.
        assertTrue(driver.waitFor(() -> resolver.getInsertStatements().stream()
                .anyMatch(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)), Duration.ofSeconds(10)));
    }

    /** A finger held on the middle of the view past the long-press time. */
    private void longPress(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling between down and up lets the long-press timeout fire on the main looper while the
        // finger is still down.
        driver.idle(Duration.ofSeconds(1));
        // The up event is stamped 1000 ms after the down, so the gesture reads as one held press.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        driver.idle(Duration.ofSeconds(1));
    }

    /** The shown picture view (the downloaded picture, still or animated). */
    private static View shownPicture(View view) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return null;
        }
        // The first shown view of either picture type, in depth-first child order, is returned.
        if (view instanceof com.velvatra.lux.widget.subscaleview.LuxSubsamplingScaleImageView
                || view instanceof com.velvatra.lux.widget.photoview.LuxPhotoView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownPicture(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
