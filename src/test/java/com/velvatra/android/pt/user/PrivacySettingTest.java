/*
 * Drives the app from the mine page through settings and privacy into the permission screen, then
 * checks that each permission row's subtitle follows the device. Camera is granted in setUp before
 * any screen opens, while the microphone is never granted. Tapping the location row brings up the
 * system prompt, and granting it turns that row on. MinePage.serverWithAccount supplies the
 * account and server, and tearDown stops that server after each test.
 */
package com.velvatra.android.pt.user;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.user.activity.PermissionSettingActivity;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.lux.widget.cell.LuxBaseCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D6: settings, privacy, system permissions: the list is the stand-in's privilege catalogue, each
 * row marked by whether the app holds that permission on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = MinePage.serverWithAccount("13800000014", "pass1414", "Ned");
        // Granting only the camera before any screen opens is what makes its row read on while the
        // microphone row, never granted, reads off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void permissionListComesFromTheServerWithTheDeviceState() throws Exception {
        Activity mine = MinePage.open(driver);
        Activity setting = driver.open(mine, mine.findViewById(R.id.cellSetting));
        Activity privacy = driver.open(setting, setting.findViewById(R.id.privacyCell));
        Activity permissions = driver.open(privacy, privacy.findViewById(R.id.permissionCell));
        assertTrue(String.valueOf(permissions), permissions instanceof PermissionSettingActivity);

        // The rows appear only after the screen has loaded its list, so the test waits for the
        // microphone title before reading any cell.
        assertTrue(driver.waitFor(() -> AppDriver.findByText("麦克风") != null, Duration.ofSeconds(10)));
        assertEquals("已开启", cellOf("相机").getSubTitleText());
        assertEquals("未开启", cellOf("麦克风").getSubTitleText());

        // A row whose right the app lacks asks for it at the system prompt; granted, the row is on.
        cellOf("位置信息").performClick();
        // answerPrompt returns what the prompt asked for, so exactly fine location alone is
        // expected; answering true grants it, and the row's subtitle then updates on its own.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, driver.answerPrompt(permissions, true));
        assertTrue(driver.waitFor(() -> "已开启".equals(String.valueOf(cellOf("位置信息").getSubTitleText())), Duration.ofSeconds(5)));
    }

    /**
     * Climbs from the titled view through its parents to the nearest LuxBaseCell; the title must
     * be on screen inside a cell, otherwise the climb ends in an exception rather than a null
     * result.
     */
    private static LuxBaseCell cellOf(String title) {
        View view = AppDriver.findByText(title);
        while (!(view instanceof LuxBaseCell)) {
            view = (View) view.getParent();
        }
        return (LuxBaseCell) view;
    }
}
