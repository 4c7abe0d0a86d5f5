package app.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.velvatra.android.h5container.PageDriver;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.h5.BxH5Activity;
import com.velvatra.android.pt.login.activity.LoginActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A bixin:// link that starts the app before any log-in is kept: after the privacy window the
 * login screen opens, and the link's route once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkAfterLoginTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void linkWaitsForTheLogIn() throws Exception {
        server = ServerSetup.start();
        server.addAccount("13800000027", "secret", "Gus");
        AppDriver.grantAskedPermissions();
        // The first start of the app is from the link: the privacy window comes first.
        Activity wake = DeepLinkTest.openLink(driver, "bixin://action/webpage/entry?url=" + Uri.encode("https://m.site-one.example/later"));
        driver.idle(Duration.ofSeconds(1));
        AppDriver.findByText("Agree").performClick();
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity login = driver.follow(wake);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);

        AppDriver.type("请输入手机号", "13800000027");
        AppDriver.findByText("获取验证码").performClick();
        assertTrue(driver.waitFor(() -> server.issuedCode("13800000027", "3") != null, Duration.ofSeconds(10)));
        AppDriver.type("请输入验证码", server.issuedCode("13800000027", "3"));
        login.findViewById(com.velbevio.penta.R.id.ivIconCheck).performClick();
        AppDriver.findByText("登录").performClick();

        // The main screen starts at once and the link's page after it, once ARouter's interceptors
        // have run on their own thread; the page is the newest start when it comes.
        assertTrue(driver.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null && BxH5Activity.class.getName().equals(next.getComponent().getClassName());
        }, Duration.ofSeconds(10)));
        Activity page = driver.follow(login);
        assertTrue(String.valueOf(page), page instanceof BxH5Activity);
        assertEquals("https://m.site-one.example/later", shadowOf((WebView) PageDriver.webView(page)).getLastLoadedUrl());
    }
}
