/*
 * Robolectric tests that start the app from a link as the system would and check which screen and
 * URL follow. Each test starts the local API server and logs an account in before opening the
 * link, and tearDown stops that server. openLink picks the activity the manifest resolves for a
 * VIEW intent; startedUrl drains the application's queue of started intents into a list the test
 * keeps, so repeated waits still see starts consumed by earlier polls.
 */
package app.deeplink;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.velvatra.android.h5container.PageDriver;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.container.virtual.ActionViewWakeActivity;
import com.velvatra.android.pt.h5.BxH5Activity;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.debug.menu.apienv.SwitchApiEnvActivity;

import app.util2.PermissionUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A penta:// link, taken by the activity that the manifest names for it, opens its route when logged in. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the activity that takes the VIEW intent for the link, as the system would. */
    static Activity openLink(AppDriver driver, String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        // The first resolved activity becomes the explicit target; no match throws here and fails
        // the test.
        view.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        return driver.start(view);
    }

    @Test
    public void loggedInLinkOpensItsRoute() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000026", "secret", "Fay");
        AppDriver.logIn(uid, server.issueToken(uid));
        AppDriver.grantAskedPermissions();

        Activity wake = openLink(driver, "penta://npage/webpage/entry?url=" + Uri.encode("https://m.site-one.example/event"));
        assertTrue(String.valueOf(wake), wake instanceof ActionViewWakeActivity);
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity page = null;
        // Follows at most two starts, stopping at the first that is the H5 page, so one screen
        // between the link activity and the page is tolerated.
        for (int i = 0; i < 2 && !(page instanceof BxH5Activity); i++) {
            page = driver.follow(wake);
        }
        assertTrue(String.valueOf(page), page instanceof BxH5Activity);
        assertEquals("https://m.site-one.example/event", shadowOf((WebView) PageDriver.webView(page)).getLastLoadedUrl());
        // The link activity has finished by then instead of staying under the page.
        assertTrue(wake.isFinishing());
    }

    /** Asked for the app's permissions, the user answers first: the link opens after the answer, even a refusal. */
    @Test
    public void linkWaitsForThePermissionAnswer() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000029", "secret", "Ida");
        AppDriver.logIn(uid, server.issueToken(uid));
        // Kept across the calls to startedUrl because each poll takes intents out of the shadow
        // queue.
        List<Intent> started = new ArrayList<>();

        Activity wake = openLink(driver, "penta://npage/webpage/entry?url=" + Uri.encode("https://m.site-one.example/event"));
        // Unlike the other tests, this one doesn't call grantAskedPermissions, so the page must
        // not start within two seconds while the request stands.
        assertFalse(driver.waitFor(() -> startedUrl(started, BxH5Activity.class) != null, Duration.ofSeconds(2)));
        // A denial under the app's request code is answered as the user would; the page must still
        // follow.
        wake.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(driver.waitFor(() -> startedUrl(started, BxH5Activity.class) != null, Duration.ofSeconds(5)));
    }

    /** A universal link opens the web page that its web_url names; a screen of the app named there stays shut. */
    @Test
    public void universalLinkOpensOnlyAWebPage() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000028", "secret", "Hal");
        AppDriver.logIn(uid, server.issueToken(uid));
        AppDriver.grantAskedPermissions();
        List<Intent> started = new ArrayList<>();

        openLink(driver, "https://ulink.sample.example/open?web_url=" + Uri.encode("/debug/menu/apienv"));
        // The web_url here is an app path to a debug screen; that screen must not start within
        // three seconds.
        assertFalse(driver.waitFor(() -> startedUrl(started, SwitchApiEnvActivity.class) != null, Duration.ofSeconds(3)));

        openLink(driver, "https://ulink.sample.example/open?web_url=" + Uri.encode("https://m.site-one.example/event"));
        assertTrue(driver.waitFor(() -> "https://m.site-one.example/event".equals(startedUrl(started, BxH5Activity.class)), Duration.ofSeconds(5)));
    }

    /** The "url" extra of the newest start of that screen among the app's starts so far ("null" without one); null if none. */
    private static String startedUrl(List<Intent> started, Class<?> screen) {
        // getNextStartedActivity removes each intent from Robolectric's queue, unlike
        // peekNextStartedActivity, so drained intents are stored in started.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        String url = null;
        for (Intent intent : started) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                // Later matches overwrite earlier ones, which leaves the newest start's value.
                url = String.valueOf(intent.getStringExtra("url"));
            }
        }
        return url;
    }
}
