/*
 * Logs Bo in as a plain member and opens Ann's member card through the detail service found by its
 * route path. Tapping More must bring the refusal toast. Mute never appears and Ann stays a
 * member.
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

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** B15: a plain member who asks for moderation on another member's card gets the refusal, and nothing changes. */
@RunWith(RobolectricTestRunner.class)
public class MemberModerationRefusedTest {
    private CommunityStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void memberWithoutTheRightIsRefused() throws Exception {
        start = new CommunityStart(null, s -> { });
        // openMemberCard takes the detail screen as an AppCompatActivity, hence the cast when it
        // opens.
        AppCompatActivity detail = (AppCompatActivity) start.openDetail();
        ((IPtCommunityDetailService) ARouter.getInstance().build("/home/PtCommunityDetailService").navigation())
                .openMemberCard(detail, start.walkers, start.ann);
        assertTrue(start.shows("Ann"));
        start.tap("More");
        // toastShows reads only the latest toast, so a later toast would hide this one from the
        // check.
        assertTrue(start.driver.waitFor(() -> CommunityStart.toastShows("Only the owner and admins can do this"), Duration.ofSeconds(10)));
        // findByText returns null when no view shows Mute.
        assertNull(com.velvatra.android.pt.container.AppDriver.findByText("Mute"));
        assertTrue(start.server.isMember(start.walkers, start.ann));
    }
}
