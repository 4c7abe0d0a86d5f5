/*
 * Seeds one message with one reply and three reactions, opens its thread from the room's reply
 * row, and checks that the thread shows the message, the reply and the reactors in the order they
 * reacted. It then posts a reply through the thread's input bar and waits until the server records
 * it and the screen shows it. Last, it taps the seeded reply's row, rebinds the list and checks
 * that the reply's text carries no ClickableSpan. The seed lambda runs inside the ChatRoomStart
 * constructor before login, so meet is set before any assertion reads it.
 */
package com.velvatra.android.pt.chatroom;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.android.pt.chatroom.detail.ui.activity.ChatMessageDetailActivity;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.res.ids.IdResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * B11: a message's reply row opens its detail thread, which shows the message, its replies and
 * who reacted to it; a reply written there is posted to the thread and shows in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageDetailTest {
    private ChatRoomStart start;
    /**
     * Id of the seeded message; it is a field because the seed lambda can't assign a local, and
     * later server lookups use it.
     */
    private String meet;

    @After
    public void tearDown() {
        // Stops the server this test started so it does not outlive the test.
        start.server.stop();
    }

    @Test
    public void threadShowsRepliesAndTakesOne() throws Exception {
        start = new ChatRoomStart(s -> {
            meet = s.server.sendChatMessage(s.chatId, s.ann, "Meet at nine");
            s.server.replyToChatMessage(meet, s.ann, "I will bring maps");
            String[] fans = {"Christopher Walkabout", "Maximiliana Hillside", "Bartholomew Trailhead"};
            for (int i = 0; i < fans.length; i++) {
                // Each fan gets an account, joins the community and reacts with like; the keys run
                // from 13800006100 to 13800006102, apart from the two accounts ChatRoomStart
                // makes.
                String fan = s.server.addAccount("1380000610" + i, null, fans[i]);
                s.server.joinCommunity(fan, s.walkers);
                s.server.reactToChatMessage(meet, fan, "like");
            }
        });
        start.openRoom();
        // The reply row must read exactly "1 replies" for the single seeded reply.
        assertTrue(start.listShows("1 replies"));
        start.tap("1 replies");
        assertTrue(start.driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        // follow hands back the activity the room started, once nextStarted has reported one
        // pending.
        Activity detail = start.driver.follow(start.room);
        assertTrue(String.valueOf(detail), detail instanceof ChatMessageDetailActivity);
        assertTrue(AppDriver.visibleTexts().toString(), start.detailShows(detail, "I will bring maps"));
        assertTrue(start.detailShows(detail, "Meet at nine"));
        // The reactors are expected as one comma-joined string with no spaces, in reaction order.
        assertTrue(start.detailShows(detail, "Christopher Walkabout,Maximiliana Hillside,Bartholomew Trailhead"));

        // llEdit opens the reply input; the idle gives it time to show before typing into the
        // field hinted "Write a reply".
        detail.findViewById(IdResources.llEdit).performClick();
        start.driver.idle(Duration.ofMillis(500));
        AppDriver.type("Write a reply", "Count me in");
        start.tap("Send");
        // Polls the server's record of the thread for up to ten seconds until its replies list
        // holds the new text.
        assertTrue(start.driver.waitFor(() -> ((List<?>) start.server.chatMessageState(meet).get("replies")).contains("Count me in"),
                Duration.ofSeconds(10)));
        assertTrue(start.detailShows(detail, "Count me in"));

        // A reply's row, tapped to answer its author and then bound again, links none of its text.
        View row = AppDriver.findUnder(detail.getWindow().getDecorView(), "Count me in");
        // Climbs from the text view to the row that is a direct child of the RecyclerView.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // Scrolls to the last item and idles so the list lays out before the seeded reply's row is
        // looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        start.driver.idle(Duration.ofMillis(300));
        row = AppDriver.findUnder(list, "I will bring maps");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // The tap picks the reply to answer its author; notifyDataSetChanged then rebinds the
        // rows, so the check below reads a freshly bound view.
        row.performClick();
        list.getAdapter().notifyDataSetChanged();
        start.driver.idle(Duration.ofMillis(300));
        TextView maps = (TextView) AppDriver.findUnder(list, "I will bring maps");
        // Counts ClickableSpans over the whole text; zero means nothing in the rebound row is
        // linked.
        assertEquals(0, ((Spanned) maps.getText()).getSpans(0, maps.length(), ClickableSpan.class).length);
    }
}
