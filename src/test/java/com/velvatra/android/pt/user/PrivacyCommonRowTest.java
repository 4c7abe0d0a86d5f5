/*
 * Checks that a server-defined row with no device permission behind it shows its own text on the
 * system permissions page. The test seeds the account and that privilege, walks mine, settings and
 * privacy to the permissions list, then scrolls to reach the row.
 */
package com.velvatra.android.pt.user;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * D6: on the system permissions page a "COMMON" row (no device permission behind it) shows the
 * description that the server gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyCommonRowTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCommonRowShowsItsOwnDescription() throws Exception {
        // The server is started here rather than in a before-method, so the privilege can be added
        // before the app launches.
        server = MinePage.serverWithAccount("13800000015", "pass1515", "Ned");
        server.addPrivilege("COMMON", "个性化推荐", "用于推荐你可能感兴趣的社区");
        Activity mine = MinePage.open(driver);
        Activity setting = driver.open(mine, mine.findViewById(R.id.cellSetting));
        Activity privacy = driver.open(setting, setting.findViewById(R.id.privacyCell));
        Activity permissions = driver.open(privacy, privacy.findViewById(R.id.permissionCell));

        // A device-permission row appearing shows that the list has loaded from the server.
        assertTrue(driver.waitFor(() -> AppDriver.findByText("麦克风") != null, Duration.ofSeconds(10)));
        ((RecyclerView) permissions.findViewById(app.ui.res.ViewIds.recyclerView)).scrollToPosition(4);
        // The RecyclerView creates views only for rows on screen, so it is scrolled to position 4
        // and the row's title is awaited.
        assertTrue(driver.waitFor(() -> AppDriver.findByText("个性化推荐") != null, Duration.ofSeconds(5)));
        assertNotNull(AppDriver.findByText("用于推荐你可能感兴趣的社区"));
    }
}
