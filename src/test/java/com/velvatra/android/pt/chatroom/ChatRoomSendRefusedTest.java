package com.velvatra.android.pt.chatroom;

import android.view.View;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.res.ids.IdResources;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * B7, the refusal: a member put out of the community while the room is open types a message; the
 * server refuses it, and the message stays in the list marked as not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomSendRefusedTest {
    private ChatRoomStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void refusedMessageIsMarkedNotSent() throws Exception {
        start = new ChatRoomStart(s -> { });
        start.openRoom();
        assertTrue(start.driver.waitFor(() -> start.server.lastToken("/community/chatroom/getChatHistory") != null, Duration.ofSeconds(10)));
        start.server.blacklistMember(start.walkers, start.uid);

        AppDriver.type("Say something", "Are you there");
        start.tap("Send");
        assertTrue(start.listShows("Are you there"));
        assertTrue(start.driver.waitFor(() -> {
            View row = AppDriver.findUnder(start.list(), "Are you there");
            while (row != null && row.findViewById(IdResources.ivError) == null) {
                row = (View) row.getParent();
            }
            return row != null && row.findViewById(IdResources.ivError).getVisibility() == View.VISIBLE;
        }, Duration.ofSeconds(10)));
        assertFalse(start.server.chatTexts(start.walkers).contains("Are you there"));
    }
}
