package com.pt.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pt.notification.message.OfficialMessageActivity;
import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.lib.reddot.view.BadgeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E1: the bell on the home screen counts the unread system notices and opens the system message
 * centre, which shows the stand-in's official messages, a page more when scrolled to the end, and,
 * while notifications are off, its open-push tip; reading them clears the bell's count.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bellOpensTheOfficialMessages() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000011", null, "Eve");
        // 26 notices, newest last: the oldest is on the second page of 20.
        server.addOfficialMessage(0, "Welcome aboard", "Your account is ready", "");
        for (int i = 1; i <= 24; i++) {
            server.addOfficialMessage(0, "Notice " + i, "Notice text " + i, "");
        }
        server.addOfficialMessage(0, "Maintenance tonight", "Chats pause at 2am", "");
        server.setOpenPushTip("Turn on notifications to hear from friends", "");
        server.sendImMessage("100_100100001", "System", uid, "Maintenance tonight");
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        AppDriver.logIn(uid, server.issueToken(uid));

        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        Activity main = driver.follow(splash);
        BadgeView badge = main.findViewById(R.id.badgeViewNotice);
        assertTrue(driver.waitFor(() -> badge.getVisibility() == View.VISIBLE
                && "1".contentEquals(badge.getBadgeTextView().getText()), Duration.ofSeconds(10)));
        main.findViewById(R.id.iconNotice).performClick();
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity centre = driver.follow(main);
        assertTrue(String.valueOf(centre), centre instanceof OfficialMessageActivity);

        assertTrue(driver.waitFor(() -> AppDriver.findByText("Maintenance tonight") != null, Duration.ofSeconds(10)));
        RecyclerView list = (RecyclerView) centre.findViewById(R.id.notify_recycler_view);
        // Scrolling to the end of the first page loads the next one, which ends with the oldest.
        list.scrollBy(0, 100000);
        assertTrue(driver.waitFor(() -> {
            list.scrollBy(0, 100000);
            return AppDriver.findUnder(list, "Welcome aboard") != null;
        }, Duration.ofSeconds(10)));
        assertTrue(driver.waitFor(() -> AppDriver.findByText("Turn on notifications to hear from friends") != null, Duration.ofSeconds(5)));
        assertTrue(driver.waitFor(() -> badge.getVisibility() != View.VISIBLE
                && server.imUnread(uid, "100_100100001") == 0, Duration.ofSeconds(5)));
    }
}
