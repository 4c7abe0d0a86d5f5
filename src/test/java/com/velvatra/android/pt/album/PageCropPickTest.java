package com.velvatra.android.pt.album;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velvatra.android.h5container.PageDriver;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.android.luxalbum.crop.PhotoCropView;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C2: a web page's single pick that asks for a crop (image_pickAndUploadImage, aspectRatio 1.5)
 * opens the crop screen on the picked 800 x 400 photo; a corner of the frame dragged sideways keeps
 * the frame at that ratio, and the page gets the URL of the cropped picture of that ratio.
 */
@RunWith(RobolectricTestRunner.class)
public class PageCropPickTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void singlePickWithCropUploadsTheCroppedPicture() throws Exception {
        server = ServerSetup.start();
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AlbumPickTest.addPhoto("wide.jpg", 0, 800, 400);
        String uid = server.addAccount("13800000022", null, "Cropper");
        Activity page = PageDriver.open(driver, PageDriver.startLoggedIn(driver, uid, server.issueToken(uid)), "https://h5.site-nine.example/upload");
        H5WebView web = PageDriver.webView(page);

        String call = PageDriver.send(web, "image_pickAndUploadImage", "{\"fromDoric\":true,\"aspectRatio\":1.5,\"businessType\":1}");
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
        AlbumPickTest.pickFirstAndCrop(driver, page, driver.follow(page), crop -> {
            // The frame starts as the photo's centred 600 x 400 part; its bottom-right corner is
            // dragged a quarter of the photo's width to the left, as a finger that goes sideways.
            PhotoCropView view = crop.photoCropView;
            float scale = Math.min(view.getWidth() / 800f, view.getHeight() / 400f);
            float x = view.getWidth() / 2f + 300 * scale;
            float y = view.getHeight() / 2f + 200 * scale;
            long now = SystemClock.uptimeMillis();
            assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - 100 * scale, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x - 200 * scale, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x - 200 * scale, y, 0));
        });

        String url = PageDriver.reply(driver, web, call, Duration.ofSeconds(20)).getJSONObject("result").getString("url");
        assertTrue(url, url.startsWith(server.getBaseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            String size = uploaded.getWidth() + "x" + uploaded.getHeight();
            assertTrue(size, uploaded.getWidth() < 590);
            assertEquals(size, 1.5 * uploaded.getHeight(), uploaded.getWidth(), 1.5);
        }
    }
}
