package com.velvatra.android.pt.chatroom;

import android.view.View;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * B4, B5, B6: the community's chat room opens with its history, each message with its sender's
 * name, and its channels in the community's channel list; a message that another member sends to
 * a channel while the room is open arrives live and shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomHistoryTest {
    private ChatRoomStart start;
    private String trails;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void historyLoadsAndLiveMessagesArrive() throws Exception {
        start = new ChatRoomStart(s -> {
            trails = s.server.addChannel(s.walkers, "Trails");
            s.server.sendChatMessage(s.chatId, s.ann, "Meet at nine");
        });
        start.openRoom();
        assertTrue(AppDriver.visibleTexts().toString(), start.listShows("Meet at nine"));
        assertTrue(start.driver.waitFor(() -> AppDriver.findUnder(start.room.findViewById(R.id.channel_list), "Trails") != null, Duration.ofSeconds(10)));

        start.server.sendChatMessage(trails, start.ann, "Bring water");
        assertTrue(AppDriver.visibleTexts().toString(), start.listShows("Bring water"));
        View row = AppDriver.findUnder(start.list(), "Meet at nine");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(AppDriver.findUnder(row, "Ann") != null);
    }
}
