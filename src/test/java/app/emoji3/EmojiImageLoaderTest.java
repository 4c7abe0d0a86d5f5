/*
 * Checks that every EmojiImageLoader load calls onFinished, across three loads on one loader: a
 * new file, the same file again, then a second file. The listener counts only onFinished. The
 * repeat load is asserted without waiting, so its callback must run before loadImage returns. The
 * third load must still finish after that.
 */
package app.emoji3;

import android.content.Context;
import android.graphics.Bitmap;

import com.velvatra.android.pt.chatroom.EmojiPackTest;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The emoji pack's image loader: an image that Glide still holds in memory is handed back during
 * the load call, and the loads after it still report that they finished.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiImageLoaderTest {

    @Test
    public void loadsAfterAnImageHeldInMemoryStillFinish() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File first = new File(context.getCacheDir(), "first.png");
        File second = new File(context.getCacheDir(), "second.png");
        // Both files hold the same PNG bytes. Only their distinct paths make the third load a new
        // one.
        Files.write(first.toPath(), EmojiPackTest.png());
        Files.write(second.toPath(), EmojiPackTest.png());
        AtomicInteger finished = new AtomicInteger();
        EmojiImageLoader.OnLoadListener listener = new EmojiImageLoader.OnLoadListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
            }

            @Override
            public void onFinished() {
                finished.incrementAndGet();
            }
        };
        EmojiImageLoader loader = new EmojiImageLoader();
        AppDriver driver = new AppDriver();
        loader.loadImage(context, first, listener);
        // The first load finishes asynchronously, so the test waits up to 10 seconds for the count
        // to reach 1.
        assertTrue(driver.waitFor(() -> finished.get() == 1, Duration.ofSeconds(10)));
        loader.loadImage(context, first, listener);
        // No wait here: the count must already be 2 when the repeat load returns.
        assertEquals(2, finished.get());
        loader.loadImage(context, second, listener);
        assertTrue(driver.waitFor(() -> finished.get() == 3, Duration.ofSeconds(10)));
    }
}
