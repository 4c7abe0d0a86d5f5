package com.velvatra.android.pt.home;

import com.velvatra.android.pt.home.community.NoticeSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B17: a member's notification switches of the community load from the server and a change is saved. */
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
        NoticeSwitch related = CommunityStart.inRow("Related to me", NoticeSwitch.class);
        assertTrue(related.isChecked());
        Thread.sleep(600);
        related.performClick();
        assertTrue(start.driver.waitFor(() -> "0".equals(start.server.noticeSwitch(start.walkers, start.uid, "1")), Duration.ofSeconds(10)));
        assertTrue(start.driver.waitFor(() -> !related.isChecked(), Duration.ofSeconds(5)));
        assertEquals("1", start.server.noticeSwitch(start.walkers, start.uid, "0"));
    }
}
