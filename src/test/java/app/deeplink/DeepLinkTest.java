package app.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.velvatra.android.h5container.PageDriver;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.container.virtual.ActionViewWakeActivity;
import com.velvatra.android.pt.h5.BxH5Activity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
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
        view.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        return driver.start(view);
    }

    @Test
    public void loggedInLinkOpensItsRoute() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000026", "secret", "Fay");
        AppDriver.logIn(uid, server.issueToken(uid));

        Activity wake = openLink(driver, "penta://npage/webpage/entry?url=" + Uri.encode("https://m.site-one.example/event"));
        assertTrue(String.valueOf(wake), wake instanceof ActionViewWakeActivity);
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity page = null;
        for (int i = 0; i < 2 && !(page instanceof BxH5Activity); i++) {
            page = driver.follow(wake);
        }
        assertTrue(String.valueOf(page), page instanceof BxH5Activity);
        assertEquals("https://m.site-one.example/event", shadowOf((WebView) PageDriver.webView(page)).getLastLoadedUrl());
        assertTrue(wake.isFinishing());
    }
}
