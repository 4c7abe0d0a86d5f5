/*
 * Follows the same path as the refused case but with the admin role: More now offers Mute, and
 * after the confirming OK the server records Ann as muted.
 */
package com.velvatra.android.pt.home;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.android.pt.basehome.service.IPtCommunityDetailService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/** B15: an admin opens a member's card through the detail service and mutes the member. */
@RunWith(RobolectricTestRunner.class)
public class MemberModerationTest {
    private CommunityStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void adminMutesAMemberFromTheCard() throws Exception {
        // The role is set on the server before the seed runs and before the app logs in.
        start = new CommunityStart("admin", s -> { });
        AppCompatActivity detail = (AppCompatActivity) start.openDetail();
        ((IPtCommunityDetailService) ARouter.getInstance().build("/home/PtCommunityDetailService").navigation())
                .openMemberCard(detail, start.walkers, start.ann);
        assertTrue(start.shows("Ann"));
        start.tap("More");
        assertTrue(start.shows("Mute"));
        start.tap("Mute");
        start.tap("OK");
        // The check polls the server, because the mute request finishes some time after the OK
        // tap.
        assertTrue(start.driver.waitFor(() -> start.server.isMuted(start.walkers, start.ann), Duration.ofSeconds(10)));
    }
}
