package com.velvatra.debug;

import android.app.Activity;
import android.view.KeyEvent;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.debug.menu.DebugMenuActivity;
import com.velvatra.debug.menu.mock.MockActivity;
import com.velvatra.debugservice.DebugService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;

import app.debugenv.ApiEnvConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * I4, I9: the mock screen takes the mock URL from a QR code that the scanner reads off the
 * camera, registers the device with the mock server, and from then on the app's requests go to
 * that server through MockHelper as the URL's mock user; the menu shows the mock switch on.
 */
@RunWith(RobolectricTestRunner.class)
public class MockServerTest {
    private DebugTester tester;

    @After
    public void tearDown() {
        tester.stop();
    }

    @Test
    public void scannedMockUrlTakesTheAppsRequests() throws Exception {
        tester = new DebugTester();
        DebugMenuActivity menu = tester.openMenu("13800000045");
        // A mock URL saved from an earlier scan, its server gone: the registration fails, and the
        // mock stays off.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiEnvConfig.set("key_mock_url", "http://127.0.0.1:" + closedPort + "/mock/register?uid=77");
        MockActivity mock = (MockActivity) tester.tap(menu, "Mock服务");
        assertEquals("关闭", mock.statusView.getText().toString());
        AppDriver.findByText("开启mock").performClick();
        assertFalse(tester.driver.waitFor(() -> DebugService.getInstance().isProxyEnabled()
                || !"关闭".contentEquals(mock.statusView.getText()), Duration.ofSeconds(3)));
        assertFalse(ApiEnvConfig.get("key_mock", Boolean.FALSE));

        Activity scanner = tester.tap(mock, "扫码获取mock url");
        String url = tester.server.mockUrl("77");
        tester.scan(scanner, url);
        DebugTester.returnResult(mock, scanner);
        assertEquals(url, mock.urlView.getText().toString());

        AppDriver.findByText("开启mock").performClick();
        assertTrue(tester.driver.waitFor(() -> "开启".contentEquals(mock.statusView.getText()), Duration.ofSeconds(10)));
        assertEquals(Collections.singletonList("77"), tester.server.mockRegistrations());
        assertTrue(DebugService.getInstance().isProxyEnabled());

        mock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        DebugTester.returnResult(menu, mock);
        tester.driver.idle(Duration.ZERO);
        assertEquals("开启", menu.debugItems.get(1).status);

        tester.driver.launch();
        assertTrue(tester.driver.waitFor(() -> "77".equals(tester.server.lastMockUid("/config/client/appconfig")), Duration.ofSeconds(10)));
    }
}
