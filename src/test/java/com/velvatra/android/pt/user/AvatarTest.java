/*
 * Checks that a picture picked from the album becomes the account's avatar on the server. setUp
 * seeds a logged-in account, grants the storage and camera rights so no prompt appears, and
 * installs a media store holding one green 64x64 picture. The test goes from the mine page to the
 * profile editor, picks and crops through the album helper, then compares the uploaded bytes with
 * the cropped file.
 */
package com.velvatra.android.pt.user;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;

import com.velbevio.penta.R;
import com.velvatra.android.pt.album.AlbumPickTest;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.user.activity.EditUserInfoActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D2: on the profile editor the avatar opens the album (the device's media store holds one
 * picture); the picked picture goes through the crop screen, the cropped picture is uploaded to the
 * storage stand-in and the profile update makes its URL the account's avatar on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = MinePage.serverWithAccount("13800000019", "pass1919", "Sol");
        // Granting these rights in advance keeps the album from stopping at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FakeMediaStore.install("sol.png", Color.rgb(0x2E, 0x7D, 0x32));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        Activity mine = MinePage.open(driver);
        // The editor is reached through the touch target whose text is the pencil sign.
        Activity edit = driver.open(mine, AppDriver.touchTarget("✎"));
        assertTrue(String.valueOf(edit), edit instanceof EditUserInfoActivity);

        edit.findViewById(R.id.editAvatarView).performClick();
        driver.idle(Duration.ofSeconds(1));
        AppDriver.touchTarget("选择头像").performClick();
        // The album screen is started after the choice, so the test waits for a started activity
        // before the pick helper runs.
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        // Returns the path of the cropped file, which is compared with the upload below.
        String cropped = AlbumPickTest.pickFirstAndCrop(driver, edit);

        // Index 2 of the profile holds the avatar URL. It stays null until both the upload and the
        // profile update are done, hence the twenty-second wait.
        assertTrue(driver.waitFor(() -> server.profile("100001")[2] != null, Duration.ofSeconds(20)));
        String avatar = server.profile("100001")[2];
        assertTrue(avatar, avatar.startsWith(server.getBaseUrl() + "/storage/"));
        // Reads the avatar back over HTTP from the server's storage path; it must equal the
        // cropped file byte for byte.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(cropped).toPath()), in.readAllBytes());
        }
    }
}
