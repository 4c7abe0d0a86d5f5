package com.velvatra.android.pt.home;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * B4, who is online: the home list counts the members whose room client is in the community's
 * chat room, and in the community's member list such a member shows the online dot, a member
 * who is not in the room none.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberOnlineTest {
    private CommunityStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void memberInTheRoomShowsOnline() throws Exception {
        start = new CommunityStart(null, s -> {
            s.server.joinCommunity(s.server.addAccount("13800000043", null, "Cy"), s.walkers);
            s.server.enterChatRoom(s.server.chatId(s.walkers), s.ann);
        });
        assertTrue(AppDriver.visibleTexts().toString(), start.shows("1 online"));
        Activity detail = start.openDetail();
        assertTrue(start.shows("☰"));
        Thread.sleep(600);
        tap(detail, AppDriver.findByText("☰"));
        assertTrue(AppDriver.visibleTexts().toString(), start.shows("Cy"));
        assertTrue(start.driver.waitFor(() -> CommunityStart.inRow("Ann", View.class).findViewById(R.id.member_online).isShown(), Duration.ofSeconds(10)));
        assertFalse(CommunityStart.inRow("Cy", View.class).findViewById(R.id.member_online).isShown());
    }

    /** A finger on the view: down and up at its middle, through the window. */
    private void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        start.driver.idle(Duration.ofMillis(500));
    }
}
