/*
 * Pins a message from Bo that mentions Ann, opens the pinned-message history by route instead of
 * through the chat room, and checks that the mention's clickable span draws in an opaque colour.
 */
package com.velvatra.android.pt.home;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B13: a pin in the pinned-message history that mentions a member shows the mention in a colour that can be seen. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementMentionTest {
    private CommunityStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void aMentionInAPinShows() throws Exception {
        start = new CommunityStart(null, s -> s.server.pinChatMessage(
                s.server.sendChatMessage(s.server.chatId(s.walkers), s.uid, "Thanks @Ann", s.ann, 7, 10)));
        // The extras are key/value pairs that route turns into string extras on the postcard.
        Activity history = start.route(start.main, "/home/communityAllTopMsg",
                "communityId", start.walkers, "communityChatId", start.server.chatId(start.walkers));
        assertTrue(start.driver.waitFor(() -> AppDriver.findUnder(history.getWindow().getDecorView(), "Thanks @Ann") != null, Duration.ofSeconds(10)));
        // The cast to Spanned holds only when the screen set styled text on the view.
        Spanned text = (Spanned) ((TextView) AppDriver.findByText("Thanks @Ann")).getText();
        ClickableSpan[] mentions = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, mentions.length);
        TextPaint paint = new TextPaint();
        // updateDrawState writes the span's drawing colour into the paint, so the alpha shows
        // whether the mention is drawn fully opaque (255).
        mentions[0].updateDrawState(paint);
        assertEquals(255, Color.alpha(paint.getColor()));
    }
}
