/*
 * Taps the image-monitor item twice from the debug menu. The first tap flips the stored
 * key_image_monitor switch and the second flips it back. After each tap it checks the stored
 * value, RegisterStatus and the menu row's status text against the expected state. The register
 * screen must finish on opening each time.
 */
package com.velvatra.debug;

import android.app.Activity;

import com.app.imagemonitor.RegisterActivity;
import com.velvatra.debug.menu.DebugMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.debugenv.ApiEnvConfig;
import monitor.RegisterStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * I11: each tap on the image-monitor item flips its stored switch, shows the new state and hands
 * it to the monitor's register screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageMonitorToggleTest {
    private DebugTester tester;

    @After
    public void tearDown() {
        tester.stop();
    }

    @Test
    public void tapsFlipTheStoredSwitch() throws Exception {
        tester = new DebugTester();
        DebugMenuActivity menu = tester.openMenu("13800000049");
        // Row 7 is the eighth menu item, the image monitor in DebugMenuTest's order; reading its
        // starting state lets the test pass whatever value is stored.
        boolean before = "开启".equals(menu.debugItems.get(7).status);
        // Two taps, e.g. off then on, so the expected states run from the flipped value back to
        // the starting one.
        for (boolean expected : new boolean[]{!before, before}) {
            Activity register = tester.tap(menu, "图片监控");
            assertTrue(register instanceof RegisterActivity && register.isFinishing());
            // The default is the opposite of the expected value, so a missing key fails the check
            // instead of passing by default.
            assertEquals(expected, ApiEnvConfig.get("key_image_monitor", !expected));
            assertEquals(expected, RegisterStatus.isRegistered());
            assertEquals(expected ? "开启" : "关闭", menu.debugItems.get(7).status);
        }
    }
}
