/*
 * Drives a logged-in start against a local API server and checks the home lists and the joined
 * room's unread badge. Server data is seeded first: two communities, one account that joins one of
 * them, one message in that room and a logo tag. Then the saved log-in is set, and the splash is
 * launched and followed to the main screen. Checks wait on visible texts and on the tokens the
 * server recorded per path. A second message posted afterwards must reach the screen and lift the
 * badge from 1 to 2.
 */
package com.velvatra.android.pt.container;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * B1: a logged-in start shows the joined and recommended communities, the global info's logo tag
 * and the joined room's unread badge, which a message posted later raises; the unread count and
 * the user's home info are asked for too.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsTheListsAndFollowsNewMessages() throws Exception {
        server = ServerSetup.start();
        String hikers = server.addCommunity("Hill Walkers", "Walks every weekend", "", "");
        server.addCommunity("Night Owls", "Late chats", "", "");
        String uid = server.addAccount("13800000003", "secret3", "Cy");
        // Only Hill Walkers is joined; Night Owls stays unjoined, so its name can reach the screen
        // only through the other list.
        server.joinCommunity(uid, hikers);
        server.postMessage(hikers, "Meet at nine");
        server.setLogoTag("Beta");
        AppDriver.logIn(uid, server.issueToken(uid));

        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        Activity main = driver.follow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertTrue(driver.waitFor(() -> AppDriver.findByText("Meet at nine") != null, Duration.ofSeconds(10)));
        assertNotNull(AppDriver.findByText("Hill Walkers"));
        assertNotNull(AppDriver.findByText("Night Owls"));
        // The badge counts the one message posted before the launch.
        assertEquals("1", unreadBadge(main));
        assertTrue(driver.waitFor(() -> AppDriver.findByText("Beta") != null, Duration.ofSeconds(5)));
        // A non-null lastToken for each path shows that both the unread-count request and the
        // user-home request reached the server carrying a token.
        assertTrue(driver.waitFor(() -> server.lastToken("/community/chat/timingCalibration/unReadCount") != null
                && server.lastToken("/commonUser/query/user/home") != null, Duration.ofSeconds(5)));

        server.postMessage(hikers, "Bring water");
        assertTrue(driver.waitFor(() -> AppDriver.findByText("Bring water") != null, Duration.ofSeconds(15)));
        // The second message, posted while the main screen is open, raises the count from 1 to 2
        // without a restart.
        assertEquals("2", unreadBadge(main));
    }

    private static String unreadBadge(Activity main) {
        // Reads the badge of the first row of the room list; with one joined community that row is
        // Hill Walkers', and the list must already have a row or getChildAt(0) yields null.
        ViewGroup rooms = main.findViewById(R.id.rvChatRoom);
        return ((TextView) rooms.getChildAt(0).findViewById(R.id.tvChatroomUnread)).getText().toString();
    }
}
