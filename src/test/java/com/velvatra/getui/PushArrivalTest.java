/*
 * Starts ApiServer, adds an account, logs it in and grants the asked permissions, then waits until
 * the push client's registration reaches the server. It sends two payloads for the same PAGE. The
 * one with needShowNotify must post a notification with its text and start no screen. The one
 * without must start a VIEW intent for PAGE that resolves to ActionViewWakeActivity; started by
 * hand, that activity in turn starts OfficialMessageActivity.
 */
package com.velvatra.getui;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pt.notification.message.OfficialMessageActivity;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.container.virtual.ActionViewWakeActivity;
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
 * E2: the push client gets a client id that the started app registers with the server; a payload
 * pushed to it shows a notification when it asks for one, and otherwise opens its page through
 * the app's link entry (the app is in the background: no screen has taken the pushes over).
 */
@RunWith(RobolectricTestRunner.class)
public class PushArrivalTest {
    /**
     * Sent as urlScheme in both payloads; the second one's started intent carries it as its data.
     */
    private static final String PAGE = "penta:///notificationCenter/systemMessage";
    /**
     * Holds the per-instance helpers waitFor and start; logIn and nextStarted are static.
     */
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pushedPayloadsNotifyOrOpenTheirPage() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000031", null, "Pia");
        AppDriver.logIn(uid, server.issueToken(uid));
        AppDriver.grantAskedPermissions();
        // Registration happens asynchronously after login, and pushTo needs a registered client to
        // deliver to.
        assertTrue(driver.waitFor(() -> server.pushRegistration(uid) != null, Duration.ofSeconds(10)));

        assertTrue(server.pushTo(uid, "{\"urlScheme\":\"" + PAGE + "\",\"needShowNotify\":true,\"notifyContent\":\"Ann replied to you\"}"));
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The empty default keeps contentEquals from receiving null when a notification has no
        // text.
        assertTrue(driver.waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n ->
                "Ann replied to you".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT, ""))), Duration.ofSeconds(5)));
        // The notify payload must not start any screen directly.
        assertTrue(!AppDriver.nextStarted());

        assertTrue(server.pushTo(uid, "{\"urlScheme\":\"" + PAGE + "\"}"));
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        // getNextStartedActivity removes the intent from the queue, so the later nextStarted check
        // sees only what the wake activity starts.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PAGE, String.valueOf(open.getData()));
        assertEquals(ActionViewWakeActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // An explicit class name lets driver.start launch the resolved activity itself.
        open.setClassName(app, ActionViewWakeActivity.class.getName());
        driver.start(open);
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        // peek leaves the intent in the queue, unlike get above.
        Intent page = shadowOf(app).peekNextStartedActivity();
        assertEquals(OfficialMessageActivity.class.getName(), page.getComponent().getClassName());
    }
}
