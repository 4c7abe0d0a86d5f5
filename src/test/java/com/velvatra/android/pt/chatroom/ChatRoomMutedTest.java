package com.velvatra.android.pt.chatroom;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res.ids.IdResources;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B7, a muted member: the chat room shows the notice that they can't speak in place of the input bar. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMutedTest {
    private ChatRoomStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void mutedMemberCantSpeak() throws Exception {
        start = new ChatRoomStart(s -> s.server.muteMember(s.walkers, s.uid));
        start.openRoom();
        assertTrue(AppDriver.visibleTexts().toString(), start.shows("Only admins can speak here"));
        assertFalse(start.room.findViewById(IdResources.llEdit).isShown());
    }
}
