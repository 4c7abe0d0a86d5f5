package com.velvatra.android.pt.home;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** B13: the pinned-message history lists what the server holds for the community. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementHistoryTest {
    private CommunityStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void historyListsThePinnedMessages() throws Exception {
        start = new CommunityStart(null, s -> {
            s.server.pinAnnouncement(s.walkers, "Meet at nine");
            s.server.pinAnnouncement(s.walkers, "Bring water");
        });
        start.route(start.main, "/home/communityAllTopMsg", "communityId", start.walkers, "communityChatId", start.walkers + "01");
        assertTrue(start.shows("Bring water"));
        assertTrue(start.shows("Meet at nine"));
    }
}
