package com.velvatra.android.pt.container;

import android.app.Activity;

import com.velvatra.android.pt.container.home.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.deeplink.DeepLinkHandler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * First start from the Application and launcher: the privacy window, as a person sees it.
 * The app keeps its state in static singletons (ARouter's context among them), so each start
 * runs in a JVM of its own (surefire reuseForks=false).
 */
@RunWith(RobolectricTestRunner.class)
public class StartPrivacyTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void firstStartShowsThePrivacyWindowAndWaits() throws Exception {
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));

        assertTrue(splash instanceof SplashActivity);
        assertNotNull(AppDriver.findByText("Agree"));
        assertNotNull(AppDriver.findByText("Disagree"));
        assertFalse(DeepLinkHandler.isAgreementAccepted());
        assertNull(driver.follow(splash));
    }
}
