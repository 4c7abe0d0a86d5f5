/*
 * Seeds one chat with three messages from Ann and pins all three, then drives the app from the
 * home list into the community's chat room, the pinned-message history, a link page and a
 * message's detail thread. CommunityStart owns the server and the driver. Each step waits for the
 * screen that the previous tap started through start.next, so the taps must run in this order.
 * tearDown stops the server that the constructor started.
 */
package com.velvatra.android.pt.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velbevio.penta.R;
import com.velvatra.android.pt.chatroom.detail.ui.activity.ChatMessageDetailActivity;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.h5.BxH5Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * B13: the chat room's pinned bar shows the newest pinned message and opens the pinned-message
 * history, each pin with its poster, time and reply count; a pin with a link in its text shows the
 * link's card, which opens the link, a pin without one shows none; a pin opens its message's detail
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementHistoryTest {
    /**
     * Set in the test body, because the seed passed to the constructor writes the server's data
     * before the app logs in.
     */
    private CommunityStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void pinnedBarOpensTheHistoryAndAPinItsThread() throws Exception {
        // The seed runs before the app starts, so every pin already exists when the room loads.
        // "Bring water" is pinned last, which is why the bar is expected to show it as the newest
        // pin.
        start = new CommunityStart(null, s -> {
            String chatId = s.server.chatId(s.walkers);
            String meet = s.server.sendChatMessage(chatId, s.ann, "Meet at nine");
            // One reply from Bo and one from Ann give the "2 replies" count checked later in the
            // history.
            s.server.replyToChatMessage(meet, s.uid, "Where?");
            s.server.replyToChatMessage(meet, s.ann, "At the gate");
            s.server.pinChatMessage(meet);
            s.server.pinChatMessage(s.server.sendChatMessage(chatId, s.ann, "Route https://maps.example/hill"));
            s.server.pinChatMessage(s.server.sendChatMessage(chatId, s.ann, "Bring water"));
        });
        Activity room = start.openDetail();
        assertTrue(start.driver.waitFor(() -> {
            TextView bar = room.findViewById(R.id.tvAnnounce);
            return bar != null && bar.isShown() && bar.getText().toString().endsWith("Bring water");
        }, Duration.ofSeconds(10)));
        // Waits past the app's click throttle before tapping, as CommunityStart.tap does.
        Thread.sleep(600);
        room.findViewById(R.id.llAnnounce).performClick();
        Activity history = start.next(room);
        assertTrue(shows(history, "Bring water"));
        assertTrue(shows(history, "Meet at nine"));
        assertTrue(shows(history, "Ann"));
        // The message carries the visible texts, so a failure shows what was on screen. The
        // pattern accepts any posting time written as four-digit year, month, day, hour and
        // minute.
        assertTrue(AppDriver.visibleTexts().toString(), AppDriver.visibleTexts().stream().anyMatch(t -> t.matches("Posted \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")));
        assertEquals("2 replies", ((TextView) row("Meet at nine").findViewById(R.id.tv_reply_count)).getText().toString());
        // link_view is looked up in every row, so it has to exist in each row and show only for a
        // pin whose text holds a link.
        assertFalse(row("Meet at nine").findViewById(R.id.link_view).isShown());
        assertFalse(row("Bring water").findViewById(R.id.link_view).isShown());

        // The row is found by the pin's whole text, URL included.
        View link = row("Route https://maps.example/hill").findViewById(R.id.link_view);
        assertTrue(link.isShown());
        assertNotNull(AppDriver.findUnder(link, "https://maps.example/hill"));
        Thread.sleep(600);
        link.performClick();
        Activity page = start.next(history);
        assertTrue(String.valueOf(page), page instanceof BxH5Activity);
        assertEquals("https://maps.example/hill", page.getIntent().getStringExtra("url"));
        // Back closes the link page, so the history is in front again for the next tap.
        start.driver.pressBack();

        // The text view of the pin is not itself clickable; climbing through its parents reaches
        // the clickable row that opens the thread.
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

    /**
     * CommunityStart.inRow climbs from the text to the child of the RecyclerView. Because
     * View.class already matches that row, find returns the row itself.
     */
    private static View row(String text) {
        return CommunityStart.inRow(text, View.class);
    }

    /**
     * Polls for up to ten seconds for the text anywhere under the screen's decor view, so it also
     * sees texts the screen loads after it opens.
     */
    private boolean shows(Activity screen, String text) throws InterruptedException {
        return start.driver.waitFor(() -> AppDriver.findUnder(screen.getWindow().getDecorView(), text) != null, Duration.ofSeconds(10));
    }
}
