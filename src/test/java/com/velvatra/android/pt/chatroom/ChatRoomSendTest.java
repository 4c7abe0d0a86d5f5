/*
 * Opens an empty room, waits until the app has asked for its history, then checks that blank input
 * offers no Send button and that typed text reaches the server once and shows in the list.
 */
package com.velvatra.android.pt.chatroom;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * B7: a text typed in the chat room's bottom bar is sent to the room and shows in the list; a
 * blank text offers no send.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomSendTest {
    private ChatRoomStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void typedTextIsSentAndShows() throws Exception {
        start = new ChatRoomStart(s -> { });
        start.openRoom();
        // The history request shows the room has finished opening before the bottom bar is used.
        assertTrue(start.driver.waitFor(() -> start.server.lastToken("/community/chatroom/getChatHistory") != null, Duration.ofSeconds(10)));

        AppDriver.type("Say something", "   ");
        // Three spaces count as blank, so no Send button shows.
        assertNull(AppDriver.findByText("Send"));

        AppDriver.type("Say something", "Hello walkers");
        start.tap("Send");
        assertTrue(start.driver.waitFor(() -> start.server.chatTexts(start.walkers).contains("Hello walkers"), Duration.ofSeconds(10)));
        // Exactly one text recorded: the single tap sent the message once.
        assertEquals(1, start.server.chatTexts(start.walkers).size());
        assertTrue(AppDriver.visibleTexts().toString(), start.listShows("Hello walkers"));
    }
}
