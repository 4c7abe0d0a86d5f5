package com.velvatra.debug;

import android.view.View;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.debug.menu.DebugMenuActivity;
import com.velvatra.debugservice.DebugService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.floatwindow.FloatWindowManager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * I1: the stand-in grants the logged-in account the debug authority, so the debug panel shows its
 * floating button with the API environment, and the button opens the debug menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {
    private DebugTester tester;

    @After
    public void tearDown() {
        tester.stop();
    }

    @Test
    public void grantedAuthorityShowsThePanel() throws Exception {
        tester = new DebugTester();
        DebugMenuActivity menu = tester.openMenu("13800000041");

        assertTrue(DebugService.getInstance().isEnabled());
        View label = AppDriver.findByText("正式");
        assertTrue(label != null && FloatWindowManager.getInstance().floatingView == label.getParent());
        assertNotNull(menu);
        assertNotNull(AppDriver.findByText("Mock服务"));
    }
}
