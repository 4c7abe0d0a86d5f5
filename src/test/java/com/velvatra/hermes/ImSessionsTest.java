package com.velvatra.hermes;

import android.app.Activity;
import android.view.View;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.lib.reddot.view.BadgeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * E3: after login the Hermes IM logs in and syncs the account's sessions; a system message that
 * came while the user was away, and one that arrives live over NIM, count as unread on the home
 * screen's bell.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSessionsTest {
    private static final String SYSTEM = "100_100100001";
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void receivedMessagesCountAsUnread() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000021", null, "Ivy");
        server.sendImMessage(SYSTEM, "System", uid, "Welcome to the community");
        AppDriver.logIn(uid, server.issueToken(uid));

        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        Activity main = driver.follow(splash);
        BadgeView badge = main.findViewById(R.id.badgeViewNotice);
        assertTrue(driver.waitFor(() -> badge.getVisibility() == View.VISIBLE
                && "1".contentEquals(badge.getBadgeTextView().getText()), Duration.ofSeconds(20)));

        server.sendImMessage(SYSTEM, "System", uid, "Your post was featured");
        assertTrue(driver.waitFor(() -> "2".contentEquals(badge.getBadgeTextView().getText()), Duration.ofSeconds(10)));
    }
}
