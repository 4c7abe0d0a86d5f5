package com.velvatra.android.pt.container;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.velvatra.android.pt.container.home.HomeFragment;
import com.velvatra.android.pt.container.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * A start with a logged-in account saved leads to the main screen.
 * The app keeps its state in static singletons (ARouter's context among them), so each start
 * runs in a JVM of its own (surefire reuseForks=false).
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoggedInTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void loggedInStartOpensTheMainScreen() throws Exception {
        AppDriver.logIn("10001", "token-1");

        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));

        Activity main = driver.follow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        driver.idle(Duration.ofSeconds(1));
        boolean homeShown = false;
        for (Fragment fragment : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            homeShown |= fragment instanceof HomeFragment && fragment.isVisible();
        }
        assertTrue(homeShown);
    }
}
