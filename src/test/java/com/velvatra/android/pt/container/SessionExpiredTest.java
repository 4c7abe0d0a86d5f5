package com.velvatra.android.pt.container;

import android.app.Activity;

import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.android.pt.login.activity.LoginActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * A7's error path: a saved token that the server no longer knows is refused on start (41001), and
 * the log-out path shows the server's message, closes the screens and opens the log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unknownSavedTokenLeadsBackToLogIn() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000004", "secret4", "Di");
        AppDriver.logIn(uid, "token-the-server-never-issued");

        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        Activity main = driver.follow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertTrue(driver.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        driver.idle(Duration.ofSeconds(1));
        assertTrue(main.isFinishing());
        Activity login = driver.follow(main);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
    }
}
