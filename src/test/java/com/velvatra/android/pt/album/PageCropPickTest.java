package com.velvatra.android.pt.album;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvatra.android.h5container.PageDriver;
import com.velvatra.android.h5container.widget.H5WebView;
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
 * C2: a web page's single pick that asks for a crop (image_pickAndUploadImage, aspectRatio 1)
 * opens the crop screen on the picked 64 x 48 photo, and the page gets the URL of the cropped,
 * square picture.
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
        AlbumPickTest.addPhoto("wide.jpg", 0);
        String uid = server.addAccount("13800000022", null, "Cropper");
        Activity page = PageDriver.open(driver, PageDriver.startLoggedIn(driver, uid, server.issueToken(uid)), "https://h5.site-nine.example/upload");
        H5WebView web = PageDriver.webView(page);

        String call = PageDriver.send(web, "image_pickAndUploadImage", "{\"fromDoric\":true,\"aspectRatio\":1,\"businessType\":1}");
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
        AlbumPickTest.pickFirstAndCrop(driver, page);

        String url = PageDriver.reply(driver, web, call, Duration.ofSeconds(20)).getJSONObject("result").getString("url");
        assertTrue(url, url.startsWith(server.getBaseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(48, uploaded.getWidth());
            assertEquals(48, uploaded.getHeight());
        }
    }
}
