/*
 * Checks that a reply stays within its length limit when text is pasted in front of what was
 * already written. The server gets a message with one reply. The test then taps the "1 replies"
 * row to reach the detail screen, opens the reply editor and types into it, finding the field by
 * its hint.
 */
package com.velvatra.android.pt.chatroom;

import android.app.Activity;
import android.widget.EditText;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.res.ids.IdResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A reply is held to 140 characters: text pasted at the start of a long reply that would pass the
 * limit is taken out again, and what was written before stays whole.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyLengthLimitTest {
    private ChatRoomStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void pasteOverTheLimitKeepsTheWrittenText() throws Exception {
        start = new ChatRoomStart(s -> s.server.replyToChatMessage(
                s.server.sendChatMessage(s.chatId, s.ann, "Meet at nine"), s.ann, "I will bring maps"));
        start.openRoom();
        assertTrue(start.listShows("1 replies"));
        start.tap("1 replies");
        // The tap may start the detail activity only after a delay, so this waits for it; follow
        // then starts it as the system would.
        assertTrue(start.driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity detail = start.driver.follow(start.room);
        assertTrue(start.detailShows(detail, "I will bring maps"));
        detail.findViewById(IdResources.llEdit).performClick();
        start.driver.idle(Duration.ofMillis(500));

        // This text is 132 characters, under the 140 limit. The 20-character prefix would bring it
        // to 152, so the insert must be taken out again and the text left exactly as typed.
        String written = "We meet at the car park by the old mill at nine, walk the ridge to the lake, "
                + "have lunch there and are back before dark. Bring water!";
        EditText field = AppDriver.type("Write a reply", written);
        field.getText().insert(0, "Note: changed plans ");
        assertEquals(written, field.getText().toString());
    }
}
