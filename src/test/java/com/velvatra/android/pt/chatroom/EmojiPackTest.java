/*
 * Checks that an emoji the server holds reaches the chat room's emoji panel and, when tapped, goes
 * into the message text. ChatRoomStart seeds the server with one emoji made by png(), and the test
 * waits until EmojiFacade resolves its tag before it opens the room, shows the panel and taps the
 * first emoji; tearDown stops the server after each test.
 */
package com.velvatra.android.pt.chatroom;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.res.ids.IdResources;
import chat.emoji.EmojiFacade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * B19: the emoji pack that the server holds loads on the start (its list and its zip), and the
 * chat room's emoji panel shows its emoji; a tap puts the emoji's tag into the text.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiPackTest {
    private ChatRoomStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void serverPackShowsInTheEmojiPanel() throws Exception {
        start = new ChatRoomStart(s -> s.server.addEmoji("wave", "[wave]", png()));
        // Polls for up to 20 s while running the looper, since the pack loads on background
        // threads; the room opens only once the tag resolves to a drawable.
        assertTrue(start.driver.waitFor(() -> EmojiFacade.INSTANCE.getDrawable("[wave]") != null, Duration.ofSeconds(20)));
        start.openRoom();

        Thread.sleep(600);
        start.room.findViewById(IdResources.tvEmoji).performClick();
        start.driver.idle(Duration.ofMillis(500));
        View grid = start.room.findViewById(com.velvatra.android.pt.chatroom.R.id.et_publish_content);
        assertTrue(AppDriver.visibleTexts().toString(), grid.isShown());
        ImageView emoji = grid.findViewById(IdResources.ivEmotion);
        assertNotNull(emoji.getDrawable());
        ((View) emoji.getParent()).performClick();
        start.driver.idle(Duration.ofMillis(300));
        // Exact equality means the tap put the tag, and nothing else, into a field that was empty.
        assertEquals("[wave]", ((EditText) start.room.findViewById(IdResources.luxEditText)).getText().toString());
    }

    /**
     * Returns a 32×32 solid yellow bitmap encoded as PNG, so the pack holds a real image that
     * decodes into a drawable; PNG is lossless, so the quality value 100 has no effect.
     */
    public static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
