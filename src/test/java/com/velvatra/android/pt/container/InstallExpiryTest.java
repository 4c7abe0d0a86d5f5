/*
 * Sets the install-expiry flag in the server's config and logs in. The test then checks that the
 * main screen opens with the expiry dialog and its text. It also checks that pressing back leaves
 * the dialog showing.
 */
package com.velvatra.android.pt.container;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvatra.android.gray.component.UpdateDialog;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.android.pt.container.pop.ActivityDialog;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.configservice.ConfigService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The install-expiry check: with "yepDomainOutDate" set the main screen shows the expiry
 * dialog, which back does not dismiss.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallExpiryTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;
    private String uid;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void expiredInstallShowsADialogThatStays() throws Exception {
        server = ServerSetup.start();
        server.putConfig("yepDomainOutDate", true);
        uid = server.addAccount("13800000032", "secret", "Ed");
        AppDriver.logIn(uid, server.issueToken(uid));
        Activity splash = driver.launch();
        // Waits up to 10 seconds for the app's ConfigService to hold the flag before following the
        // splash, so the dialog check runs after the config has loaded.
        assertTrue(driver.waitFor(() -> ConfigService.getInstance().getBoolean("yepDomainOutDate", false), Duration.ofSeconds(10)));
        assertTrue(driver.follow(splash) instanceof MainActivity);
        // The expiry dialog is taken as the latest plain dialog, not looked up among fragments.
        Dialog expired = ShadowDialog.getLatestDialog();
        assertNotNull(expired);
        assertTrue(expired.isShowing());
        assertNotNull(AppDriver.findByText("安装包已过期，请重新下载安装"));
        expired.onBackPressed();
        // Gives the back press 300 ms to take effect before checking that the dialog is still up.
        driver.idle(Duration.ofMillis(300));
        assertTrue(expired.isShowing());
    }
}
