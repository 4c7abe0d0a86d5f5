package com.velvatra.android.pt.user;

import android.app.Activity;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.android.pt.user.activity.MineActivity;
import com.velvatra.android.pt.user.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.res.ViewIds;

import static org.junit.Assert.assertTrue;

/**
 * Logged in, the avatar on the main screen opens the mine page through its /user route, and its
 * settings cell opens the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void avatarOpensMineAndItsSettings() throws Exception {
        AppDriver.logIn("10001", "token-1");

        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        driver.idle(Duration.ofSeconds(1));

        // ARouter runs its interceptors on a background thread before it starts the screen.
        main.findViewById(ViewIds.ivAvatar).performClick();
        driver.waitFor(() -> AppDriver.nextStarted(), Duration.ofSeconds(5));
        Activity mine = driver.follow(main);
        assertTrue(String.valueOf(mine), mine instanceof MineActivity);
        driver.idle(Duration.ofSeconds(1));

        mine.findViewById(ViewIds.cellSetting).performClick();
        driver.waitFor(() -> AppDriver.nextStarted(), Duration.ofSeconds(5));
        Activity setting = driver.follow(mine);
        assertTrue(String.valueOf(setting), setting instanceof SettingActivity);
        driver.idle(Duration.ofSeconds(1));
        assertTrue(AppDriver.visibleTexts().toString(), AppDriver.visibleTexts().contains("退出登录"));
    }
}
