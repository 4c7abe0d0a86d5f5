/*
 * Takes a new number through code login to the profile form, sets the avatar from the album, and
 * finishes the form. setUp installs one image in FakeMediaStore so the picker has a photo to
 * offer. AlbumPickTest.pickFirstAndCrop picks that photo, crops it and returns the cropped file's
 * path. The test ends by reading the saved profile from the server and downloading its avatar URL,
 * which must give exactly the bytes of the cropped file.
 */
package com.velvatra.android.pt.login;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.velbevio.penta.R;
import com.velvatra.android.luxalbum.ui.ImagePickerActivity;
import com.velvatra.android.pt.album.AlbumPickTest;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.login.activity.PerfectInfoActivity;
import com.velvatra.android.pt.user.FakeMediaStore;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/**
 * A6: on completing the profile, the avatar opens the album (storage granted at the system
 * prompt); the picked photo, cropped, is uploaded to the storage stand-in, shown as the uploaded avatar and
 * becomes the new profile's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoAvatarTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSetup.start();
        // Installed before the test opens the picker, so the album has this one image to list.
        FakeMediaStore.install("hana.png", Color.rgb(0xC6, 0x28, 0x28));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        Activity perfect = PerfectInfoTest.logInByCode(driver, server, "13800000009");
        assertTrue(String.valueOf(perfect), perfect instanceof PerfectInfoActivity);
        // The nickname field fills only after a gender is chosen; waiting for it keeps the later
        // taps from racing that fill.
        perfect.findViewById(R.id.reg_viewFemale).performClick();
        EditText nickname = perfect.findViewById(R.id.perfect_nickname);
        assertTrue(driver.waitFor(() -> nickname.getText().length() > 0, Duration.ofSeconds(10)));

        // open taps the avatar view and returns the activity that tap starts.
        Activity picker = driver.open(perfect, perfect.findViewById(R.id.reg_ivAvatar));
        assertTrue(String.valueOf(picker), picker instanceof ImagePickerActivity);
        // The picker raises two prompts at this point, and both are granted before anything is
        // picked.
        driver.answerPrompt(picker, true);
        driver.answerPrompt(picker, true);
        String cropped = AlbumPickTest.pickFirstAndCrop(driver, perfect, picker);
        View uploaded = perfect.findViewById(R.id.reg_tvUpload);
        // The upload view showing is the signal that the cropped photo has been uploaded; twenty
        // seconds allows for the upload round trip.
        assertTrue(driver.waitFor(uploaded::isShown, Duration.ofSeconds(20)));

        AppDriver.findByText("完成").performClick();
        assertTrue(driver.waitFor(() -> perfect.isFinishing() && AppDriver.nextStarted(), Duration.ofSeconds(10)));
        // The profile is read under the id 100001; index 2 holds the avatar URL, as the assertions
        // below use it.
        String avatar = server.profile("100001")[2];
        // The avatar must live under the server's storage path, not an outside address.
        assertTrue(avatar, avatar.startsWith(server.getBaseUrl() + "/storage/"));
        try (InputStream in = new URL(avatar).openStream()) {
            // The downloaded avatar must match the cropped file byte for byte, so any change to
            // the image between crop and storage fails the test.
            assertArrayEquals(Files.readAllBytes(new File(cropped).toPath()), in.readAllBytes());
        }
    }
}
