/*
 * Serves two room icons from a temporary storage folder: an 8x8 blue PNG rewritten as a one-frame
 * APNG, and an 8x8 red still PNG. A logged-in account joins both communities. The test waits for
 * both rows to have icons, then checks the drawable class of each and the colour at its centre.
 * Native graphics mode gives real pixels to Bitmap.compress, getPixel and Canvas drawing, which
 * the colour checks depend on.
 */
package com.velvatra.android.pt.container;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevio.penta.R;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.CRC32;

import anim.AnimatedIcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Images through the app's Glide module: a joined room's icon that is an APNG is decoded by the
 * module's decoder and shown as the animated icon with the APNG's first frame; an icon that is a
 * still PNG falls through to Glide's own decoder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomIconImageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
        // Clears the storage property so a later test in the same JVM does not pick up the deleted
        // temporary folder.
        System.clearProperty("upload.storage.dir");
    }

    @Test
    public void apngIconShowsItsFirstFrameAndStillIconFallsThrough() throws Exception {
        File storage = folder.newFolder("storage");
        // The property is set and the icons written before the server starts; the icon URLs below
        // point at these files under /storage/icons/.
        System.setProperty("upload.storage.dir", storage.getPath());
        File icons = new File(storage, "icons");
        icons.mkdirs();
        // walkers.png gets the animation chunks, while owls.png stays a plain PNG.
        Files.write(new File(icons, "walkers.png").toPath(), apng(png(Color.BLUE)));
        Files.write(new File(icons, "owls.png").toPath(), png(Color.RED));
        server = ServerSetup.start();
        String walkers = server.addCommunity("Hill Walkers", "Walks", server.getBaseUrl() + "/storage/icons/walkers.png", "");
        String owls = server.addCommunity("Night Owls", "Late chats", server.getBaseUrl() + "/storage/icons/owls.png", "");
        String uid = server.addAccount("13800000031", "secret31", "Di");
        server.joinCommunity(uid, walkers);
        server.joinCommunity(uid, owls);
        AppDriver.logIn(uid, server.issueToken(uid));

        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        driver.follow(splash);
        // icon() returns null until a row shows the name and its ImageView has a drawable, so both
        // rooms must be fully set.
        assertTrue(driver.waitFor(() -> icon("Hill Walkers") != null && icon("Night Owls") != null, Duration.ofSeconds(20)));
        Drawable animated = icon("Hill Walkers");
        assertTrue(String.valueOf(animated), animated instanceof AnimatedIcon);
        // The APNG's only frame is blue, so a blue centre shows that frame was drawn.
        assertEquals(Color.BLUE, centre(animated));
        Drawable still = icon("Night Owls");
        assertTrue(String.valueOf(still), still instanceof BitmapDrawable);
        assertEquals(Color.RED, centre(still));
    }

    /** The icon that the room row showing the name has, once one is set. */
    private static Drawable icon(String name) {
        View row = AppDriver.findByText(name);
        if (row == null) {
            return null;
        }
        // Climbs from the name's text view to the row that is a direct child of the RecyclerView,
        // where the icon view sits; the name must lie inside a RecyclerView item.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return ((ImageView) row.findViewById(R.id.ivChatroomIcon)).getDrawable();
    }

    private static int centre(Drawable drawable) {
        // Draws the drawable scaled to 8x8 and reads pixel (4, 4); with the single-colour 8x8
        // images here, every pixel carries the image's colour.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    private static byte[] png(int color) {
        // Encodes an 8x8 bitmap filled with one colour as PNG; the quality argument 100 has no
        // effect because PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The PNG as a one-frame APNG: acTL and the frame's fcTL after IHDR, which ends at byte 33. */
    private static byte[] apng(byte[] png) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies the 8-byte signature and the IHDR chunk (4 length + 4 type + 13 data + 4 CRC = 25
        // bytes), which end at byte 33; APNG needs acTL before the first IDAT.
        out.write(png, 0, 33);
        // acTL data: 1 frame and 0 plays, which APNG reads as looping forever.
        chunk(out, "acTL", ByteBuffer.allocate(8).putInt(1).putInt(0).array());
        // fcTL, 26 bytes: sequence 0, an 8x8 frame at offset (0, 0), a delay of 1/10 s, dispose op
        // 0 and blend op 0; placed before IDAT, it makes the default image the first frame.
        chunk(out, "fcTL", ByteBuffer.allocate(26).putInt(0).putInt(8).putInt(8).putInt(0).putInt(0)
                .putShort((short) 1).putShort((short) 10).put((byte) 0).put((byte) 0).array());
        // The rest of the original follows unchanged: its IDAT data and IEND.
        out.write(png, 33, png.length - 33);
        return out.toByteArray();
    }

    /**
     * Writes one PNG chunk: a 4-byte big-endian length, the type, the data, and a CRC-32 over type
     * and data, 12 bytes plus the data in all; the cast keeps the low 32 bits of the long CRC
     * value.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        byte[] chunk = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(name).put(data)
                .putInt((int) crc.getValue()).array();
        out.write(chunk, 0, chunk.length);
    }
}
