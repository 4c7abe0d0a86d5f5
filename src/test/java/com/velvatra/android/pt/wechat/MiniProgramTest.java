/*
 * Logs in with a fixed id and token so the splash moves on to the main screen, then routes to
 * /external/weapp with a username and page path. WeChat is absent on the test device, so the only
 * checked outcome is a toast whose view contains the install-WeChat text. toastShown and says
 * search the view tree of every shown toast for that exact text.
 */
package com.velvatra.android.pt.wechat;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * The /external/weapp route opens a WeChat mini program through the WeChat SDK; WeChat is not
 * installed here, so the app asks the user to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void weappRouteAsksToInstallWechat() throws Exception {
        AppDriver.logIn("10001", "token-1");
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        // Idling before the follow lets the splash screen hand over to main, which then serves as
        // the navigation context.
        Activity main = driver.follow(splash);

        ARouter.getInstance().build("/external/weapp").withString("username", "gh_community")
                .withString("path", "pages/index").navigation(main);
        // The toast may come after asynchronous work, so the check polls for up to ten seconds.
        assertTrue(driver.waitFor(() -> toastShown("请先安装微信"), Duration.ofSeconds(10)));
    }

    /**
     * Checks every toast shown so far, not just the latest, so a later toast cannot hide the
     * match; toasts without a custom view are skipped because only view contents are searched.
     */
    private static boolean toastShown(String text) {
        for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && says(toast.getView(), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; contentEquals
     * compares characters, so styled text still matches.
     */
    private static boolean says(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (says(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
