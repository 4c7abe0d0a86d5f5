package com.velvatra.android.pt.album;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.velvatra.android.h5container.PageDriver;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.android.luxalbum.ui.ImagePickerActivity;
import com.velvatra.android.luxalbum.video.VideoCropActivity;
import com.velvatra.android.luxalbum.video.VideoEditActivity;
import com.velvatra.android.luxalbum.video.capture.RecordVideoActivity;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import albumres.AlbumIds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C3: a page asks for a video with the camera allowed; the album's camera tile opens the recorder.
 * A take shorter than the minimum is discarded; a longer one goes to the edit screen, is cropped
 * there, and the page gets the URL of the uploaded take. A later ask holds its own minimum.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {
    private static final byte[] TAKE = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 7, 7};

    private final AppDriver driver = new AppDriver();
    private ApiServer server;
    private Activity page;
    private H5WebView web;
    private String call;
    private Activity picker;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordedVideoIsEditedCroppedAndUploaded() throws Exception {
        Activity record = openRecorder();

        // A take shorter than the page's minimum is thrown away, and the recorder stays.
        AppDriver.findByText("录制").performClick();
        String shortTake = recordedByTheCamera((FragmentActivity) record);
        driver.idle(Duration.ofSeconds(2));
        AppDriver.findByText("录制").performClick();
        driver.idle(Duration.ofSeconds(1));
        assertTrue(AppDriver.toastShows("小于3秒"));
        assertFalse(new File(shortTake).exists());
        assertFalse(AppDriver.nextStarted());
        assertNotNull(AppDriver.findByText("开始录制"));

        AppDriver.findByText("录制").performClick();
        recordedByTheCamera((FragmentActivity) record);
        driver.idle(Duration.ofSeconds(4));
        AppDriver.findByText("录制").performClick();
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity edit = driver.follow(record);
        assertTrue(String.valueOf(edit), edit instanceof VideoEditActivity);

        Activity crop = driver.open(edit, AppDriver.findByText("裁剪"));
        assertTrue(String.valueOf(crop), crop instanceof VideoCropActivity);
        AppDriver.findByText("完成").performClick();
        driver.returnResult(crop, edit);
        edit = driver.closeFinished();
        AppDriver.findByText("下一步").performClick();
        driver.returnResult(edit, record);
        driver.returnResult(record, picker);
        driver.returnResult(picker, page);

        JSONObject reply = PageDriver.reply(driver, web, call, Duration.ofSeconds(20));
        assertNotNull(reply);
        String url = reply.getJSONObject("result").getString("url");
        assertTrue(url, url.startsWith(server.getBaseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(TAKE, in.readAllBytes());
        }

        // The page asks again with a longer minimum: the recorder holds this one, not the first.
        record = pickWithCamera(5);
        AppDriver.findByText("录制").performClick();
        recordedByTheCamera((FragmentActivity) record);
        driver.idle(Duration.ofSeconds(4));
        AppDriver.findByText("录制").performClick();
        driver.idle(Duration.ofSeconds(1));
        assertTrue(AppDriver.toastShows("小于5秒"));
        assertFalse(AppDriver.nextStarted());
    }

    /**
     * A logged-in start; a page asks for a video with the camera allowed (3 s at least), and the
     * camera tile of the album that opens is tapped. The recorder's screen.
     */
    private Activity openRecorder() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000031", null, "Reel");
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = PageDriver.startLoggedIn(driver, uid, server.issueToken(uid));
        page = PageDriver.open(driver, main, "https://m.site-one.example/reel");
        web = PageDriver.webView(page);
        return pickWithCamera(3);
    }

    /** The page asks for a video with the camera allowed (minSeconds at least); the album's camera tile is tapped. */
    private Activity pickWithCamera(int minSeconds) throws Exception {
        call = PageDriver.send(web, "video_pickAndUploadVideo",
                "{\"fromDoric\":true,\"capture\":true,\"minSeconds\":" + minSeconds + ",\"maxSeconds\":60}");
        driver.idle(Duration.ofSeconds(1));
        picker = driver.follow(page);
        assertTrue(String.valueOf(picker), picker instanceof ImagePickerActivity);
        assertTrue(driver.waitFor(() -> AppDriver.findByText("拍摄照片或视频") != null, Duration.ofSeconds(10)));
        Activity record = driver.open(picker, AppDriver.touchTarget("拍摄照片或视频"));
        assertTrue(String.valueOf(record), record instanceof RecordVideoActivity);
        return record;
    }

    /**
     * The camera's part, which Robolectric's recorder leaves out: the take is written to the file
     * that the app handed to the recorder, with the metadata a player reads from it.
     */
    private static String recordedByTheCamera(FragmentActivity record) throws Exception {
        Object fragment = record.getSupportFragmentManager().findFragmentById(AlbumIds.container);
        Field field = fragment.getClass().getDeclaredField("videoPath");
        field.setAccessible(true);
        String path = (String) field.get(fragment);
        Files.write(new File(path).toPath(), TAKE);
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(4000, 0));
        return path;
    }
}
