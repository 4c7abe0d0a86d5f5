/*
 * Runs two settings actions in order on one logged-in account. First it fills the app's cache
 * folder with 3 MiB and clears it through the cache row and its confirm dialog. Then it logs out,
 * which must end the token's session on the server, close settings and open the log-in screen. A
 * fresh launch after that must also land on log-in, showing the logged-out state persists.
 */
package com.velvatra.android.pt.user;

import android.app.Activity;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.login.activity.LoginActivity;
import com.velvatra.android.pt.user.activity.SettingActivity;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.lux.widget.cell.LuxBaseCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.ui.res.ViewIds;
import app.user2.UserManager;
import res.IdRes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * D4 and A8 on the settings screen: clearing the cache empties the app's cache folder; logging out
 * ends the session on the server, opens the log-in screen, and a restart goes to log-in again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogOutTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = MinePage.serverWithAccount("13800000010", "pass1010", "Jo");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clearCacheThenLogOut() throws Exception {
        Activity mine = MinePage.open(driver);
        File cached = new File(mine.getCacheDir(), "images/cached.bin");
        cached.getParentFile().mkdirs();
        // 3 × 1024 × 1024 zero bytes, so the size label is expected to start with "3." and to read
        // 0.00M once cleared.
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);
        Activity setting = driver.open(mine, mine.findViewById(ViewIds.cellSetting));
        assertTrue(String.valueOf(setting), setting instanceof SettingActivity);

        LuxBaseCell cache = setting.findViewById(IdRes.clearCacheCell);
        // The cache size is filled in after the screen opens, so the label is polled rather than
        // read at once.
        assertTrue(driver.waitFor(() -> cache.getSubTitleText().startsWith("3."), Duration.ofSeconds(10)));
        cache.performClick();
        AppDriver.findByText("确定").performClick();
        assertTrue(driver.waitFor(() -> !cached.exists() && "0.00M".equals(cache.getSubTitleText()), Duration.ofSeconds(10)));

        // The token is read before logging out, because afterwards the session is gone and the
        // server check needs this value.
        String token = UserManager.getInstance().getAccessToken();
        AppDriver.findByText("退出登录").performClick();
        assertNotNull(AppDriver.findByText("确定退出登录吗？"));
        // The same label sits on the settings row and on the dialog's confirm button; this second
        // lookup, made after the dialog is shown, is expected to reach the button.
        AppDriver.findByText("退出登录").performClick();
        // Both conditions must hold together: the server no longer accepts the old token and the
        // app has started its next screen.
        assertTrue(driver.waitFor(() -> !server.signedIn(token) && AppDriver.nextStarted(), Duration.ofSeconds(10)));
        assertTrue(setting.isFinishing());
        Activity login = driver.follow(setting);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);

        // A relaunch with the session gone must route from splash to log-in, not to the main
        // screen.
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        Activity next = driver.follow(splash);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }
}
