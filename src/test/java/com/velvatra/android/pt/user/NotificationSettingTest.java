/*
 * Checks how the notification screens react when the system has the app's notifications turned
 * off. setUp seeds an account and turns notifications off through Robolectric's shadow before the
 * app starts. The test walks mine, settings and notify screens to the system-message setting
 * screen, then taps its cell and reads the intent it starts.
 */
package com.velvatra.android.pt.user;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pt.notification.message.OfficialMessageSettingActivity;
import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.user.activity.MessageNotifyActivity;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.lux.widget.cell.LuxBaseCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D5: with the app's notifications turned off in the system, the notification settings show the
 * tip, the system-message setting screen shows them off, and its cell opens the system's
 * notification settings for the app.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = MinePage.serverWithAccount("13800000013", "pass1313", "Mo");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // This must happen before launch so the screens read the off state when they are built.
        shadowOf(notifications).setNotificationsEnabled(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void systemMessageSettingOpensTheSystemNotificationSettings() throws Exception {
        Activity mine = MinePage.open(driver);
        Activity setting = driver.open(mine, mine.findViewById(R.id.cellSetting));
        Activity notify = driver.open(setting, setting.findViewById(R.id.messageNotifyCell));
        assertTrue(String.valueOf(notify), notify instanceof MessageNotifyActivity);
        // The tip is expected to be visible because notifications are off.
        assertEquals(View.VISIBLE, notify.findViewById(R.id.tvTips).getVisibility());

        Activity systemMessage = driver.open(notify, notify.findViewById(R.id.cellSystemMessageSetting));
        assertTrue(String.valueOf(systemMessage), systemMessage instanceof OfficialMessageSettingActivity);
        LuxBaseCell cell = systemMessage.findViewById(R.id.cellSystemNotification);
        // The cell's subtitle shows the off text as soon as the screen opens, with no wait.
        assertEquals("已关闭", cell.getSubTitleText());
        cell.performClick();
        // The cell starts the activity itself, so the intent is read from the shadow's
        // started-activity queue.
        Intent system = shadowOf(systemMessage).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", system.getAction());
        // The extra carries this app's package, so the system screen opens for this app only.
        assertEquals(systemMessage.getPackageName(), system.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
