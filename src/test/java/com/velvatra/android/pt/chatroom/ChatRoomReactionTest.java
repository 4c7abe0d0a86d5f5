/*
 * Seeds one message from Ann, with the user as a plain member, and long-presses it; the popup must
 * offer Copy but neither Delete nor Highlight. Tapping the first emoji must then make the server
 * list the user under the like reaction, while the message stays undeleted.
 */
package com.velvatra.android.pt.chatroom;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * B10: a member who is no admin is offered no delete or highlight on someone else's message, and
 * reacts to it with an emoji from the long-press popup.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomReactionTest {
    private ChatRoomStart start;
    private String meet;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void memberReactsButMayNotDelete() throws Exception {
        start = new ChatRoomStart(s -> meet = s.server.sendChatMessage(s.chatId, s.ann, "Meet at nine"));
        start.openRoom();
        assertTrue(start.listShows("Meet at nine"));

        start.longPressRow("Meet at nine");
        assertTrue(AppDriver.visibleTexts().toString(), start.shows("Copy"));
        // findByText answers at once, so these checks rely on shows("Copy") having already waited
        // for the popup.
        assertNull(AppDriver.findByText("Delete"));
        assertNull(AppDriver.findByText("Highlight"));
        // Index 0 is the popup's first emoji, which the wait below expects to be like.
        start.tapEmoji(0);
        assertTrue(start.driver.waitFor(() -> {
            Map<?, ?> reactions = (Map<?, ?>) start.server.chatMessageState(meet).get("reactions");
            // Matches the user id inside the printed reactor list for like.
            return reactions.containsKey("like") && String.valueOf(reactions.get("like")).contains(start.uid);
        }, Duration.ofSeconds(10)));
        assertFalse((Boolean) start.server.chatMessageState(meet).get("deleted"));
    }
}
