/*
 * Checks that the home scene asks the server for pop-ups and shows only what the server holds.
 * startMain gives a logged-in start on the main screen. With nothing on the server, once both
 * pop-up endpoints have been called, no dialog fragment and no plain dialog may be showing. A HOME
 * pop-up is then added and the app is reopened. The test waits for the activity dialog to show and
 * for the server to record that pop-up as shown to the account.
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
 * B2: the home scene's pop-ups show what the server holds, reported back once shown, and
 * nothing (no pop-up, no update prompt, no expiry dialog) while the server has none.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;
    private String uid;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Must run after server is set, since it adds the account there; it also fills uid, which the
     * last check needs.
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
    public void homePopupsShowWhatTheServerHoldsAndNothingWithoutAny() throws Exception {
        server = ServerSetup.start();
        Activity main = startMain();
        assertTrue(driver.waitFor(() -> server.lastToken("/pop/info") != null
                && server.lastToken("/content/v1/common/popup") != null, Duration.ofSeconds(10)));
        // The condition is always false, so this waits the full second and its result is ignored;
        // any late pop-up gets time to appear before the checks that none is showing.
        driver.waitFor(() -> false, Duration.ofSeconds(1));
        assertNull(shown(main, DialogFragment.class));
        // ShadowDialog covers plain dialogs shown outside a fragment, which shown() would not
        // find.
        assertNull(ShadowDialog.getLatestDialog());

        String key = server.addPopup("HOME", 2, server.getBaseUrl() + "/pop/summer.png", "");
        // The pop-up is added after the first load, so the home scene has to load again to see it.
        driver.reopen();
        assertTrue(driver.waitFor(() -> shown(main, ActivityDialog.class) != null, Duration.ofSeconds(10)));
        assertTrue(driver.waitFor(() -> server.popupShown(uid, key), Duration.ofSeconds(10)));
    }

    /**
     * Returns the first fragment of the given type whose dialog exists and is showing, or null;
     * getDialog() is null-checked first because a dialog fragment may hold no dialog.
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
