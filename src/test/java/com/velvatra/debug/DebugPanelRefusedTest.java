/*
 * Shows the debug panel for an account that has not been granted the debug authority, then checks
 * the result. No floating button may exist, and DebugService must have neither debugging nor its
 * proxy enabled.
 */
package com.velvatra.debug;

import com.velvatra.debugservice.DebugService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.floatwindow.FloatWindowManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** I1: the stand-in refuses an account without the debug authority, and the panel stays locked. */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelRefusedTest {
    private DebugTester tester;

    @After
    public void tearDown() {
        tester.stop();
    }

    @Test
    public void refusedAuthorityKeepsThePanelLocked() throws Exception {
        tester = new DebugTester();
        // With false, no authority is granted; showPanel still requires the authority request, and
        // its short wait for the button is not asserted.
        tester.showPanel("13800000042", false);

        assertNull(FloatWindowManager.getInstance().floatingView);
        assertFalse(DebugService.getInstance().isEnabled());
        assertFalse(DebugService.getInstance().isProxyEnabled());
    }
}
