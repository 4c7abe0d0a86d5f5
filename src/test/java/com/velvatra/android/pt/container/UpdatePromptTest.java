/*
 * Publishes version 2.0.0 on the server with a change note and a download link, then logs in and
 * follows the splash to the main screen. The test waits for an UpdateDialog fragment to be
 * showing. It then checks that the note and the version title are on screen.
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
 * B3: the main screen shows the update prompt of the version the server published.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;
    private String uid;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Needs server set first; stores the new account's id in uid.
     */
    private Activity startMain() throws Exception {
        uid = server.addAccount("13800000031", "secret", "Di");
        AppDriver.logIn(uid, server.issueToken(uid));
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        Activity main = driver.follow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return main;
    }

    @Test
    public void updatePromptShowsThePublishedVersion() throws Exception {
        server = ServerSetup.start();
        // Published before startMain launches the app, so the version is on the server from the
        // first request.
        server.publishUpdate("2.0.0", "200", "Faster chat rooms", server.getBaseUrl() + "/apk/penta.apk", "penta.apk");
        Activity main = startMain();
        assertTrue(driver.waitFor(() -> shown(main, UpdateDialog.class) != null, Duration.ofSeconds(10)));
        assertNotNull(AppDriver.findByText("Faster chat rooms"));
        // Title text built from the published version name 2.0.0.
        assertNotNull(AppDriver.findByText("New version 2.0.0"));
    }

    /**
     * Scans the activity's fragments and returns the first of the given type whose dialog is
     * non-null and showing, or null while there is none.
     */
    private static Fragment shown(Activity activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return fragment;
            }
        }
        return null;
    }
}
