package com.velvatra.debug;

import android.app.Activity;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.debug.menu.MonkeyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * I6: a scheme that the scheme tester reads off a QR code opens its route at once, and stays
 * listed, so that a tap opens it again.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeTesterTest {
    private DebugTester tester;

    @After
    public void tearDown() {
        tester.stop();
    }

    @Test
    public void scannedSchemeOpensItsRoute() throws Exception {
        tester = new DebugTester();
        Activity schemes = tester.tap(tester.openMenu("13800000047"), "Scheme测试");
        Activity scanner = tester.tap(schemes, "扫码打开scheme");
        tester.scan(scanner, "bixin://action/monkey/entry");
        DebugTester.returnResult(schemes, scanner);

        Activity opened = tester.next(schemes);
        assertTrue(String.valueOf(opened), opened instanceof MonkeyActivity);
        opened.finish();
        assertNotNull(AppDriver.findByText("bixin://action/monkey/entry"));
        assertTrue(tester.tap(schemes, "bixin://action/monkey/entry") instanceof MonkeyActivity);
    }
}
