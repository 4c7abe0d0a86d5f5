/*
 * Seeds two photos in the device media store, picks both through the room's image picker and its
 * preview, passes each activity result back by hand, and sends. It then checks that the server got
 * two pictures whose first preview URL lies under the server's storage path and decodes as a
 * bitmap, and that the last item of the room's adapter carries the same URL. recycler searches
 * depth-first for the RecyclerView, since list returns the refresh layout that holds it.
 */
package com.velvatra.android.pt.chatroom;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.velvatra.android.luxalbum.ui.ImagePickerActivity;
import com.velvatra.android.luxalbum.widget.CheckView;
import com.velvatra.android.pt.album.AlbumPickTest;
import com.velvatra.android.pt.album.DeviceMediaStore;
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B8: two pictures picked from the album in the chat room's bottom bar are uploaded to the storage
 * stand-in and sent to the room; the message the server keeps and the one the list shows carry the
 * uploaded pictures' URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomPictureTest {
    private ChatRoomStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void pickedPicturesAreUploadedAndSent() throws Exception {
        // Registers DeviceMediaStore under the media authority and grants the storage permissions,
        // so the picker can query the two photos added next.
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AlbumPickTest.addPhoto("walk0.jpg", 0);
        AlbumPickTest.addPhoto("walk1.jpg", 1);
        start = new ChatRoomStart(s -> { });
        start.openRoom();
        // Waiting for the history request means the room has finished opening before the bottom
        // bar is used.
        assertTrue(start.driver.waitFor(() -> start.server.lastToken("/community/chatroom/getChatHistory") != null, Duration.ofSeconds(10)));

        start.tap("Pictures");
        assertTrue(start.driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity picker = start.driver.follow(start.room);
        assertTrue(String.valueOf(picker), picker instanceof ImagePickerActivity);
        List<CheckView> checks = new ArrayList<>();
        // The CheckViews may not be there on the first poll, so checks is cleared and refilled
        // each time until exactly two show.
        assertTrue(start.driver.waitFor(() -> {
            checks.clear();
            AlbumPickTest.collect(picker.getWindow().getDecorView(), CheckView.class, checks);
            return checks.size() == 2;
        }, Duration.ofSeconds(10)));
        for (CheckView check : checks) {
            check.performClick();
            // A second of idling after each click keeps the taps apart.
            start.driver.idle(Duration.ofSeconds(1));
        }
        // The picker compresses the pictures and shows them before they are sent.
        start.tap("Next(2)");
        // The Next(2) tap only finds its button once both pictures are checked; it then starts the
        // preview.
        assertTrue(start.driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
        Activity preview = start.driver.follow(picker);
        start.tap("完成");
        // Results are passed by hand: the preview's to the picker, then, once the picker is
        // finishing, the picker's to the room.
        start.driver.returnResult(preview, picker);
        assertTrue(picker.isFinishing());
        start.driver.returnResult(picker, start.room);

        start.tap("Send");
        // Twenty seconds leaves room for both uploads before the message reaches the server.
        assertTrue(start.driver.waitFor(() -> start.server.lastChatMessage(start.walkers) != null, Duration.ofSeconds(20)));
        Map<String, Object> sent = start.server.lastChatMessage(start.walkers);
        // picList is read through its string form and parsed back to JSON to count its entries.
        JsonArray pics = JsonParser.parseString(String.valueOf(sent.get("picList"))).getAsJsonArray();
        assertEquals(2, pics.size());
        String url = pics.get(0).getAsJsonObject().get("previewUrl").getAsString();
        assertTrue(url, url.startsWith(start.server.getBaseUrl() + "/storage/"));
        // Opening the URL fetches the stored bytes from the server; decoding them must give a
        // bitmap.
        try (InputStream in = new URL(url).openStream()) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
        RecyclerView list = recycler(start.list());
        // The adapter's last item is the message just sent; its first picture must point at the
        // URL the server holds.
        PTChatCommonMsg shown = (PTChatCommonMsg) ((channel2.ChatMsgAdapter) list.getAdapter()).getData().get(list.getAdapter().getItemCount() - 1);
        assertEquals(url, shown.getPicList().get(0).getPreviewUrl());
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The loop condition also ends at once for a plain View, which has no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // null when no RecyclerView lies under view.
        return null;
    }
}
