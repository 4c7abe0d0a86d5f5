package com.elralix.verification;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elralix.verification.video.RecordVideoActivity;
import com.elralix.verification.video.VideoPlayActivity;
import com.velvatra.android.h5container.PageDriver;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import recorder.MediaRecorderWrapper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F5: app_videoVerifyIdentity opens the recording screen with the code to read out; a take longer
 * than the minimum goes to the play screen, whose confirm uploads it through the app's upload
 * path, and the page gets the uploaded video's key.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoVerificationTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordedVideoIsUploadedAndItsKeyReachesThePage() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000028", "secret", "Hal");
        // The device: a front camera, and camera and microphone permission granted.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity main = PageDriver.startLoggedIn(driver, uid, server.issueToken(uid));
        Activity page = PageDriver.open(driver, main, "https://m.site-one.example/real-name");
        H5WebView web = PageDriver.webView(page);

        String call = PageDriver.send(web, "app_videoVerifyIdentity",
                "{\"scene\":\"real_name\",\"videoCode\":\"2468\",\"minVideoDuration\":3,\"maxVideoDuration\":15}");
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity record = driver.follow(page);
        assertTrue(String.valueOf(record), record instanceof RecordVideoActivity);
        assertNotNull(AppDriver.findByText("请按住按钮，朗读上方数字"));

        AppDriver.findByText("录制").performClick();
        recordedByTheCamera(record);
        driver.idle(Duration.ofSeconds(4));
        AppDriver.findByText("录制").performClick();
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity play = driver.follow(record);
        assertTrue(String.valueOf(play), play instanceof VideoPlayActivity);

        // Confirm sits in a toolbar tab, which takes the tap.
        View confirm = AppDriver.findByText("确认");
        while (!confirm.hasOnClickListeners()) {
            confirm = (View) confirm.getParent();
        }
        confirm.performClick();
        JSONObject reply = PageDriver.reply(driver, web, call, Duration.ofSeconds(10)).getJSONObject("result");
        assertTrue(reply.getBooleanValue("success"));
        assertTrue(reply.getString("videoKey"), reply.getString("videoKey").startsWith("real_name/" + uid + "/"));
        assertTrue(play.isFinishing());
    }

    /**
     * The camera's part, which Robolectric's recorder leaves out: the take is written to the file
     * that the app handed to the recorder, with the metadata a player reads from it.
     */
    private static void recordedByTheCamera(Activity record) throws Exception {
        Field field = RecordVideoActivity.class.getDeclaredField("recorder");
        field.setAccessible(true);
        String path = ((MediaRecorderWrapper) field.get(record)).config.getOutputFile();
        Files.write(new File(path).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(4000, 0));
    }
}
