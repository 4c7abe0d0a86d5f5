/*
 * Opens a web page over the main screen and checks its more panel. A logged-in start reaches the
 * main screen, ARouter navigates to the web page entry with the link, and the started web activity
 * is followed. tapMore opens the panel and taps an item by its label. Copying must put the link on
 * the clipboard and show a toast. Opening in the browser must start an ACTION_VIEW intent for the
 * link.
 */
package com.velvatra.android.pt.h5;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B18: the "more" button of a web page opens its panel (the web page "more" service): "Copy link"
 * puts the page's link on the clipboard, "Open in browser" hands it to the system.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageMoreTest {
    private static final String LINK = "https://h5.app.example/event";
    private final AppDriver driver = new AppDriver();

    @Test
    public void morePanelCopiesAndOpensTheLink() throws Exception {
        AppDriver.logIn("10001", "token-1");
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);
        // The link goes in as the url extra; both panel actions below are checked against it.
        ARouter.getInstance().build("/webpage/entry").withString("url", LINK).navigation(main);
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity page = driver.follow(main);
        assertTrue(String.valueOf(page), page instanceof BxH5Activity);
        driver.idle(Duration.ofSeconds(1));

        tapMore(page, "Copy link");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Item 0 of the primary clip holds the copied text.
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AppDriver.toastShows("Link copied"));

        tapMore(page, "Open in browser");
        // Robolectric's record of the next activity started from the page, here the browser
        // intent; it is null if nothing was started.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
    }

    /** Taps the page's "more" button, then the panel's item with the label. */
    private void tapMore(Activity page, String label) throws InterruptedException {
        // A real 600 ms sleep, outside the driver's idle, before each tap of the more button.
        Thread.sleep(600);
        page.findViewById(zk.Ids.rightButtonMore).performClick();
        driver.idle(Duration.ofSeconds(1));
        View item = AppDriver.findByText(label);
        assertTrue(label + " in " + AppDriver.visibleTexts(), item != null);
        // The label's own text view may not take clicks, so the walk goes up to the nearest
        // clickable ancestor and taps that.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        driver.idle(Duration.ofMillis(500));
    }
}
