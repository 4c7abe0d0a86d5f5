/*
 * Opens the notification settings from the community's detail screen and flips the related switch,
 * then the all switch. After each flip it checks that the server stored the value, and only then
 * the screen. Finally it reopens the screen to see the community switch loaded as off from the
 * server.
 */
package com.velvatra.android.pt.home;

import android.app.Activity;

import com.velvatra.android.pt.home.community.NoticeSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * B17: a member's notification switches of the community load from the server and a change is
 * saved; "All" turns the community messages with it, and they show so when the screen reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingsTest {
    private CommunityStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void switchesLoadAndAChangeIsSaved() throws Exception {
        start = new CommunityStart(null, s -> { });
        start.tapAndFollow(start.openDetail(), "Notifications");
        assertTrue(start.shows("Related to me"));
        // The switch is found through its label's list row, so the label and the switch must share
        // one row.
        NoticeSwitch related = CommunityStart.inRow("Related to me", NoticeSwitch.class);
        assertTrue(related.isChecked());
        Thread.sleep(600);
        related.performClick();
        // The server is checked before the switch on screen, so a switch that flips without saving
        // fails.
        assertTrue(start.driver.waitFor(() -> "0".equals(start.server.noticeSwitch(start.walkers, start.uid, "1")), Duration.ofSeconds(10)));
        assertTrue(start.driver.waitFor(() -> !related.isChecked(), Duration.ofSeconds(5)));
        // The switch under key "0" must keep its value, so the tap changed only its own row.
        assertEquals("1", start.server.noticeSwitch(start.walkers, start.uid, "0"));

        Thread.sleep(600);
        CommunityStart.inRow("All notifications", NoticeSwitch.class).performClick();
        assertTrue(start.driver.waitFor(() -> "0".equals(start.server.noticeSwitch(start.walkers, start.uid, "2")), Duration.ofSeconds(10)));
        // pressBack returns the detail screen, from which the settings open anew and load from the
        // server.
        Activity detail = start.driver.pressBack();
        start.tapAndFollow(detail, "Notifications");
        assertTrue(start.shows("Community messages"));
        assertFalse(CommunityStart.inRow("Community messages", NoticeSwitch.class).isChecked());
    }
}
