/*
 * Seeds two messages from Ann and makes the user an admin, then long-presses each row: the first
 * is highlighted and the second deleted. Each action is confirmed by polling the server's state
 * for that message, and the deleted one is also checked to leave the list.
 */
package com.velvatra.android.pt.chatroom;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * B10: a long press on a message offers what the server lets the user do with it: an admin
 * highlights one message and deletes another, which leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMessageActionsTest {
    private ChatRoomStart start;
    private String meet;
    private String water;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void adminHighlightsAndDeletes() throws Exception {
        start = new ChatRoomStart(s -> {
            meet = s.server.sendChatMessage(s.chatId, s.ann, "Meet at nine");
            water = s.server.sendChatMessage(s.chatId, s.ann, "Bring water");
            // Admin rights go to the user, not Ann, so the long-press menu offers Highlight and
            // Delete.
            s.server.addChatAdmin(s.walkers, s.uid);
        });
        start.openRoom();
        assertTrue(start.listShows("Meet at nine"));

        start.longPressRow("Meet at nine");
        assertTrue(AppDriver.visibleTexts().toString(), start.shows("Highlight"));
        start.tap("Highlight");
        // The wait ends only once the server records the message as highlighted.
        assertTrue(start.driver.waitFor(() -> (Boolean) start.server.chatMessageState(meet).get("highlighted"), Duration.ofSeconds(10)));

        start.longPressRow("Bring water");
        assertTrue(start.shows("Delete"));
        start.tap("Delete");
        assertTrue(start.driver.waitFor(() -> (Boolean) start.server.chatMessageState(water).get("deleted"), Duration.ofSeconds(10)));
        // The server's deleted flag alone does not show the list updated, so a second wait checks
        // the row is gone.
        assertTrue(start.driver.waitFor(() -> AppDriver.findUnder(start.list(), "Bring water") == null, Duration.ofSeconds(10)));
    }
}
