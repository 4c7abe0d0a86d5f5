/*
 * Opens the debug menu through DebugTester and checks the state texts shown on it. It then taps
 * each expected item in menu order and checks which screen starts. The WebView debug screen must
 * already be finishing when it opens. Each opened screen is then closed and the looper idled so
 * the menu is on top before the next tap.
 */
package com.velvatra.debug;

import android.app.Activity;

import com.app.imagemonitor.RegisterActivity;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.debug.menu.DebugMenuActivity;
import com.velvatra.debug.menu.MonkeyActivity;
import com.velvatra.debug.menu.apienv.SwitchApiEnvActivity;
import com.velvatra.debug.menu.mock.MockActivity;
import com.velvatra.debug.menu.request.RequestListActivity;
import com.velvatra.debug.menu.scheme.SchemeActivity;
import com.velvatra.debug.menu.webview.WebViewDebugActivity;
import com.velvatra.fileupload.UploadDemoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * I2, I7: the debug menu lists its items with their states (the API environment, the mock switch),
 * and each item opens its screen; the WebView debug screen closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {
    /**
     * Created inside the test, so tearDown stops the server that DebugTester started.
     */
    private DebugTester tester;

    @After
    public void tearDown() {
        tester.stop();
    }

    @Test
    public void eachItemOpensItsScreen() throws Exception {
        tester = new DebugTester();
        DebugMenuActivity menu = tester.openMenu("13800000043");
        // The texts are looked up anywhere on screen, so they show only that some row carries each
        // state.
        assertNotNull(AppDriver.findByText("pro"));
        assertNotNull(AppDriver.findByText("关闭"));

        // Insertion order keeps the taps in menu order, and the size check below ensures no menu
        // item goes untested.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("接口环境", SwitchApiEnvActivity.class);
        screens.put("Mock服务", MockActivity.class);
        screens.put("请求记录", RequestListActivity.class);
        screens.put("Scheme测试", SchemeActivity.class);
        screens.put("WebView调试", WebViewDebugActivity.class);
        screens.put("Monkey测试", MonkeyActivity.class);
        screens.put("上传示例", UploadDemoActivity.class);
        screens.put("图片监控", RegisterActivity.class);
        assertEquals(screens.size(), menu.debugItems.size());
        for (Map.Entry<String, Class<? extends Activity>> screen : screens.entrySet()) {
            Activity opened = tester.tap(menu, screen.getKey());
            assertTrue(screen.getKey() + " opened " + opened, screen.getValue().isInstance(opened));
            // This screen closes itself on opening, so it must already be finishing when followed.
            if (opened instanceof WebViewDebugActivity) {
                assertTrue(opened.isFinishing());
            }
            opened.finish();
            // A zero idle runs pending work so the finish takes effect before the next tap follows
            // from the menu.
            tester.driver.idle(java.time.Duration.ZERO);
        }
    }
}
