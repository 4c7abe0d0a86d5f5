package com.velvatra.debug;

import android.app.Activity;
import android.content.Intent;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.debug.menu.MonkeyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        assertTrue(monkeyStarted());

        AppDriver.findByText("bixin://action/monkey/entry").performClick();
        assertTrue(monkeyStarted());
    }

    /** Whether the app started the monkey screen (other screens it starts meanwhile are passed over). */
    private boolean monkeyStarted() throws InterruptedException {
        return tester.driver.waitFor(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && MonkeyActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        }, Duration.ofSeconds(10));
    }
}
