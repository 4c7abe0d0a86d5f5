package com.velvatra.android.pt.chatroom;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * B5, B6: the community's chat room opens with its history, and a message that another member
 * sends while it is open arrives live and shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomHistoryTest {
    private ChatRoomStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void historyLoadsAndLiveMessagesArrive() throws Exception {
        start = new ChatRoomStart(s -> s.server.sendChatMessage(s.chatId, s.ann, "Meet at nine"));
        start.openRoom();
        assertTrue(AppDriver.visibleTexts().toString(), start.listShows("Meet at nine"));

        start.server.sendChatMessage(start.chatId, start.ann, "Bring water");
        assertTrue(AppDriver.visibleTexts().toString(), start.listShows("Bring water"));
    }
}
