package com.velvatra.android.pt.container;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The README's start command (not part of the test suite): starts the app from the manifest's
 * Application and launcher activity, runs the main looper, follows every activity the app starts,
 * and for each screen prints the activity and its visible texts and writes target/screens/NN-Name.png.
 * -Dstart.agree=true taps the privacy window's Agree button as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {
    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        Activity activity = driver.launch();
        String agree = System.getProperty("start.agree.text", "Agree");
        boolean tapAgree = Boolean.getBoolean("start.agree");
        int screen = 0;
        while (activity != null && screen < 10) {
            driver.idle(Duration.ofSeconds(3));
            show(++screen, activity);
            Activity next = driver.follow(activity);
            if (next == null && tapAgree) {
                View button = AppDriver.findByText(agree);
                if (button != null) {
                    tapAgree = false;
                    button.performClick();
                    driver.idle(Duration.ofSeconds(3));
                    next = driver.follow(activity);
                }
            }
            activity = next;
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        for (String text : AppDriver.visibleTexts()) {
            System.out.println("   " + text);
        }
        File png = new File("target/screens", String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        AppDriver.screenshot(png);
        System.out.println("   -> " + png);
    }
}
