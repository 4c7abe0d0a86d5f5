package com.velvatra.android.pt.container;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.velvatra.android.pt.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.deeplink.DeepLinkHandler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Agree on the privacy window, tapped as a person would, leads to the login screen.
 * The app keeps its state in static singletons (ARouter's context among them), so each start
 * runs in a JVM of its own (surefire reuseForks=false).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAgreeTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void agreeStoresConsentAndOpensLogin() throws Exception {
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));

        AppDriver.findByText("Agree").performClick();
        driver.idle(Duration.ofSeconds(3));

        assertTrue(DeepLinkHandler.isAgreementAccepted());
        // The Umeng common SDK finds its device-id module (asms) and starts without complaint.
        assertFalse(AppDriver.toastShows("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
        Activity login = driver.follow(splash);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertTrue(hasEditText(login.getWindow().getDecorView()));
    }

    private static boolean hasEditText(View view) {
        if (view instanceof EditText) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasEditText(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
