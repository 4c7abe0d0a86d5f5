/*
 * Seeds a third account, Cy, on the community's blacklist and logs Bo in as owner. It then opens
 * the blacklist screen by route from the detail screen, taps the remove text and waits for both
 * the server and the list to drop Cy.
 */
package com.velvatra.android.pt.home;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/** B16: the owner's blacklist screen lists the blocked members and takes one off. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {
    private CommunityStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void blacklistListsBlockedMembersAndUnblocksOne() throws Exception {
        // A one-slot array lets the seed lambda hand Cy's id out, since a lambda can only capture
        // effectively final locals.
        String[] cy = new String[1];
        start = new CommunityStart("owner", s -> {
            cy[0] = s.server.addAccount("13800000043", null, "Cy");
            s.server.blacklistMember(s.walkers, cy[0]);
        });
        start.route(start.openDetail(), "/home/communityMemberBlackList", "communityId", start.walkers);
        assertTrue(start.shows("Cy"));
        start.tap("移出");
        // The server is checked before the screen, so a list that hides Cy without a server change
        // fails.
        assertTrue(start.driver.waitFor(() -> !start.server.isBlacklisted(start.walkers, cy[0]), Duration.ofSeconds(10)));
        assertTrue(start.driver.waitFor(() -> com.velvatra.android.pt.container.AppDriver.findByText("Cy") == null, Duration.ofSeconds(10)));
    }
}
