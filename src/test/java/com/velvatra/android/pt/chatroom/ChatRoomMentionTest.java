package com.velvatra.android.pt.chatroom;

import android.widget.EditText;

import com.google.gson.Gson;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import app.res.ids.IdResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * B7: an "@" typed in the bottom bar opens the room's admin list; the admin picked is mentioned in
 * the text, and the message goes out with the mention, to the channel picked in the channel list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMentionTest {
    private ChatRoomStart start;
    private String trips;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void mentionAnAdminInAPickedChannel() throws Exception {
        start = new ChatRoomStart(s -> {
            s.server.addChannel(s.walkers, "General");
            trips = s.server.addChannel(s.walkers, "Trips");
            s.server.addChatAdmin(s.walkers, s.ann);
        });
        start.openRoom();
        assertTrue(start.shows("General"));
        // The channel chip of the bottom bar (the community's channel list names "General" too).
        Thread.sleep(600);
        start.room.findViewById(IdResources.clChannel).findViewById(IdResources.llChannel).performClick();
        start.driver.idle(Duration.ofMillis(300));
        assertTrue(start.shows("Trips"));
        start.tap("Trips");

        EditText field = AppDriver.type("Say something", "@");
        assertTrue(start.shows("All admins"));
        assertTrue(start.shows("Ann"));
        start.tap("Ann");
        start.driver.idle(Duration.ofMillis(500));
        field.append("see you there");
        start.tap("Send");

        assertTrue(start.driver.waitFor(() -> start.server.lastChatMessage(start.walkers) != null, Duration.ofSeconds(10)));
        Map<String, Object> sent = start.server.lastChatMessage(start.walkers);
        assertEquals(trips, sent.get("communityChatId"));
        assertTrue(String.valueOf(sent.get("text")), String.valueOf(sent.get("text")).contains("Ann"));
        String mentions = new Gson().toJson(sent.get("placeHolderInfoList"));
        assertTrue(mentions, mentions.contains("\"uid\":\"" + start.ann + "\""));
        assertNotNull(sent.get("msgId"));
    }
}
