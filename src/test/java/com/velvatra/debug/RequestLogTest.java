/*
 * Drives the app as a user would. It points the mock at the test server and unlocks the panel,
 * then starts the app from the splash screen and waits for one known request to reach the server.
 * It then opens the request log and the viewer for one logged request. The JSON tree is checked
 * twice: first as it is drawn, then after one nested object is opened.
 */
package com.velvatra.debug;

import android.app.Activity;
import android.view.View;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.debug.jsonviewer.view.JsonItemView;
import com.velvatra.debug.menu.request.RequestViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.debugenv.ApiEnvConfig;
import app.layout.IdRes2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * I5: with the panel unlocked and the mock on, the requests that the app makes on its next start
 * are listed in the request log, and the viewer shows one's answer as a JSON tree whose nested
 * object opens on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLogTest {
    /**
     * Created in the test body; tearDown stops it, and with it the server and driver the test
     * uses.
     */
    private DebugTester tester;

    @After
    public void tearDown() {
        tester.stop();
    }

    @Test
    public void viewerShowsALoggedRequestAsATree() throws Exception {
        tester = new DebugTester();
        // Both mock keys are set before the launch, so the requests of the next start go to
        // tester.server, where lastToken can see them.
        ApiEnvConfig.set("key_mock", true);
        ApiEnvConfig.set("key_mock_url", tester.server.getBaseUrl());
        tester.showPanel("13800000046", true);
        Activity splash = tester.driver.launch();
        tester.driver.idle(Duration.ofSeconds(1));
        Activity main = tester.driver.follow(splash);
        // This request marks that the start's requests have gone out; the test waits up to 10
        // seconds for it.
        assertTrue(tester.driver.waitFor(() -> tester.server.lastToken("/community/subscribe/list/all") != null, Duration.ofSeconds(10)));
        tester.driver.idle(Duration.ofSeconds(1));

        Activity log = tester.tap(tester.tapPanel(main), "请求记录");
        // Taps the log row whose text is this path; the cast fails the test if that row opens any
        // other screen.
        RequestViewerActivity viewer = (RequestViewerActivity) tester.tap(log, "/commonUser/query/user/home");
        tester.driver.idle(Duration.ofMillis(100));
        assertTrue(viewer.urlView.getText().toString().endsWith("/commonUser/query/user/home"));
        // When first drawn, the tree shows the answer's top-level keys and values; the nested
        // member is absent until its parent row is opened, and findByText gives null for it.
        assertNotNull(AppDriver.findByText("\"code\":"));
        assertNotNull(AppDriver.findByText("\"8000\""));
        assertNull(AppDriver.findByText("\"nickname\":"));

        // Two getParent calls climb from the key's text view to the JsonItemView row that holds
        // it, so this depends on how the row nests its views.
        JsonItemView result = (JsonItemView) AppDriver.findByText("\"result\":").getParent().getParent();
        result.findViewById(IdRes2.ivJsonItemIcon).performClick();
        // Idling for zero time runs the pending main-looper work, so the opened children exist
        // before they are searched.
        tester.driver.idle(Duration.ZERO);
        View member = AppDriver.findByText("\"nickname\":");
        assertNotNull(member);
        // The right-hand text keeps the value's JSON quotes.
        assertEquals("\"Tess\"", ((JsonItemView) member.getParent().getParent()).getRightText().toString());
    }
}
