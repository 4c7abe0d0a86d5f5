package com.velvatra.debug;

import android.app.Activity;
import android.widget.TextView;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import app.layout.IdRes2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * I8: the monkey screen posts its form (target time, IP, app id, tester) to the monkey platform's
 * fixed address; the device's HTTP proxy setting points at this machine, where the stand-in
 * queues the run, and its answer shows as a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class MonkeyTest {
    private DebugTester tester;

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        tester.stop();
    }

    @Test
    public void formIsPostedToTheMonkeyPlatform() throws Exception {
        tester = new DebugTester();
        Activity monkey = tester.tap(tester.openMenu("13800000048"), "Monkey测试");
        java.net.URI stand = java.net.URI.create(tester.server.getBaseUrl());
        System.setProperty("http.proxyHost", stand.getHost());
        System.setProperty("http.proxyPort", String.valueOf(stand.getPort()));

        AppDriver.findByText("获取IP").performClick();
        AppDriver.type("目标时长", " 30 ");
        AppDriver.type("测试人", "Tess");
        AppDriver.findByText("提交").performClick();

        assertTrue(tester.driver.waitFor(() -> !tester.server.monkeyRuns().isEmpty(), Duration.ofSeconds(10)));
        Map<String, String> run = tester.server.monkeyRuns().get(0);
        assertEquals("30", run.get("target_time"));
        assertEquals("100", run.get("appid"));
        assertEquals("Tess", run.get("tester"));
        assertEquals(((TextView) monkey.findViewById(IdRes2.ip)).getText().toString(), run.get("ip"));
        assertTrue(tester.driver.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));
    }
}
