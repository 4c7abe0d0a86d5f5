package com.velvatra.android.pt.chatroom;

import android.app.Activity;
import android.widget.EditText;

import com.velvatra.android.pt.chatroom.publish.PTPublishActivity;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B9: the bottom bar's full-screen editor keeps a draft when it is closed with "Save", the draft
 * button brings it back, and a post sent from the editor goes to the room as a long post.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomPublishTest {
    private ChatRoomStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void draftIsKeptAndThePostIsSent() throws Exception {
        start = new ChatRoomStart(s -> { });
        start.openRoom();
        assertTrue(start.driver.waitFor(() -> start.server.lastToken("/community/chatroom/getChatHistory") != null, Duration.ofSeconds(10)));

        Activity editor = openEditor("Expand");
        AppDriver.type("Write a long post", "Long walk plan");
        start.tap("Close");
        assertTrue(AppDriver.visibleTexts().toString(), start.shows("Save"));
        start.tap("Save");
        returnResult(editor);

        editor = openEditor("Draft");
        assertTrue(start.driver.waitFor(() -> AppDriver.findByText("Long walk plan") != null, Duration.ofSeconds(5)));
        ((EditText) editor.findViewById(com.velvatra.android.pt.chatroom.R.id.luxEditText)).append(" at dawn");
        start.tap("Send");
        returnResult(editor);

        assertTrue(start.driver.waitFor(() -> start.server.lastChatMessage(start.walkers) != null, Duration.ofSeconds(10)));
        Map<String, Object> sent = start.server.lastChatMessage(start.walkers);
        assertEquals("Long walk plan at dawn", sent.get("text"));
        assertEquals(6, ((Number) sent.get("textType")).intValue());
        assertTrue(start.listShows("Long walk plan at dawn"));
    }

    private ShadowActivity.IntentForResult request;

    /** Taps the bottom-bar button that opens the editor; the editor. */
    private Activity openEditor(String button) throws Exception {
        start.tap(button);
        assertTrue(start.driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        request = shadowOf(start.room).getNextStartedActivityForResult();
        Activity editor = start.driver.follow(start.room);
        assertTrue(String.valueOf(editor), editor instanceof PTPublishActivity);
        start.driver.idle(Duration.ofSeconds(1));
        return editor;
    }

    /** The editor has finished: its result goes back to the chat room, as the system hands it. */
    private void returnResult(Activity editor) {
        assertTrue(editor.isFinishing());
        shadowOf(start.room).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        start.driver.idle(Duration.ofMillis(500));
    }
}
