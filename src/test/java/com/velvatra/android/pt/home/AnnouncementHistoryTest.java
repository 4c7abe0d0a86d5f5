package com.velvatra.android.pt.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velbevio.penta.R;
import com.velvatra.android.pt.chatroom.detail.ui.activity.ChatMessageDetailActivity;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * B13: the chat room's pinned bar shows the newest pinned message and opens the pinned-message
 * history, each pin with its poster and time; a pin opens its message's detail thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementHistoryTest {
    private CommunityStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void pinnedBarOpensTheHistoryAndAPinItsThread() throws Exception {
        start = new CommunityStart(null, s -> {
            String chatId = s.server.chatId(s.walkers);
            s.server.pinChatMessage(s.server.sendChatMessage(chatId, s.ann, "Meet at nine"));
            s.server.pinChatMessage(s.server.sendChatMessage(chatId, s.ann, "Bring water"));
        });
        Activity room = start.openDetail();
        assertTrue(start.driver.waitFor(() -> {
            TextView bar = room.findViewById(R.id.tvAnnounce);
            return bar != null && bar.isShown() && bar.getText().toString().endsWith("Bring water");
        }, Duration.ofSeconds(10)));
        Thread.sleep(600);
        room.findViewById(R.id.llAnnounce).performClick();
        Activity history = start.next(room);
        assertTrue(shows(history, "Bring water"));
        assertTrue(shows(history, "Meet at nine"));
        assertTrue(shows(history, "Ann"));
        assertTrue(AppDriver.visibleTexts().toString(), AppDriver.visibleTexts().stream().anyMatch(t -> t.matches("Posted \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")));

        View pin = AppDriver.findUnder(history.getWindow().getDecorView(), "Meet at nine");
        while (!pin.isClickable()) {
            pin = (View) pin.getParent();
        }
        Thread.sleep(600);
        pin.performClick();
        Activity detail = start.next(history);
        assertTrue(String.valueOf(detail), detail instanceof ChatMessageDetailActivity);
        assertTrue(shows(detail, "Meet at nine"));
    }

    private boolean shows(Activity screen, String text) throws InterruptedException {
        return start.driver.waitFor(() -> AppDriver.findUnder(screen.getWindow().getDecorView(), text) != null, Duration.ofSeconds(10));
    }
}
