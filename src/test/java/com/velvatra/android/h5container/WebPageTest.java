package com.velvatra.android.h5container;

import android.app.Activity;
import android.webkit.WebView;

import com.velvatra.android.h5container.plugin.page.WebViewCatptureActivity;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.h5.BxH5Activity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.webview.H5Container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G1: a page opened at /webpage/entry loads in the WebView with the bridge scope of its domain
 * (the app's whitelist, then the server's list); page_open opens the next page in H5Activity and
 * page_openActivityDialog the half-screen capture dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesLoadWithTheScopeOfTheirDomain() throws Exception {
        server = ServerSetup.start();
        server.addWhiteDomain("blocked.example", "disabled");
        String uid = server.addAccount("13800000021", "secret", "Web");
        Activity main = PageDriver.startLoggedIn(driver, uid, server.issueToken(uid));

        // A domain of the app's whitelist has scope "all": it loads, its user agent carries the device id.
        Activity page = PageDriver.open(driver, main, "https://m.site-one.example/home");
        assertTrue(String.valueOf(page), page instanceof BxH5Activity);
        H5WebView web = PageDriver.webView(page);
        assertEquals("https://m.site-one.example/home", shadowOf((WebView) web).getLastLoadedUrl());
        String deviceId = H5Container.getBridgeConfig().getDeviceId();
        assertTrue(web.getSettings().getUserAgentString().contains(deviceId));

        // A loading marker whose rate is no number keeps the default progress: the page still loads.
        String marked = "https://m.site-one.example/help?_loadingArgs_=rate%3Dfast";
        Activity loading = PageDriver.open(driver, main, marked);
        assertEquals(marked, shadowOf((WebView) PageDriver.webView(loading)).getLastLoadedUrl());

        // A domain that neither list names is "normal": it loads without the device id.
        Activity other = PageDriver.open(driver, page, "https://news.unlisted.example/a");
        H5WebView otherWeb = PageDriver.webView(other);
        assertTrue(driver.waitFor(() -> "https://news.unlisted.example/a".equals(shadowOf((WebView) otherWeb).getLastLoadedUrl()), Duration.ofSeconds(5)));
        assertFalse(otherWeb.getSettings().getUserAgentString().contains(deviceId));

        // The server's list disables this one: nothing loads and the page shows its error.
        Activity blocked = PageDriver.open(driver, other, "https://www.blocked.example/x");
        H5WebView blockedWeb = PageDriver.webView(blocked);
        assertTrue(driver.waitFor(() -> PageDriver.shows(blocked, "加载失败，点击重试"), Duration.ofSeconds(3)));
        assertNull(shadowOf((WebView) blockedWeb).getLastLoadedUrl());
        // Its user agent carries no bridge part, and no "null" in its place.
        String blockedAgent = blockedWeb.getSettings().getUserAgentString();
        assertFalse(blockedAgent, blockedAgent.contains(" bridge/") || blockedAgent.contains("null"));

        // page_open: the next page opens in H5Activity; page_openActivityDialog: the capture dialog.
        assertNotNull(PageDriver.call(driver, web, "page_open", "{\"url\":\"https://m.site-one.example/next\"}"));
        Activity next = driver.follow(page);
        assertTrue(String.valueOf(next), next instanceof H5Activity);
        assertEquals("https://m.site-one.example/next", shadowOf((WebView) PageDriver.webView(next)).getLastLoadedUrl());

        PageDriver.send(web, "page_openActivityDialog", "{\"url\":\"https://m.site-one.example/card\"}");
        Activity dialog = driver.follow(page);
        assertTrue(String.valueOf(dialog), dialog instanceof WebViewCatptureActivity);
        assertEquals("https://m.site-one.example/card", shadowOf((WebView) PageDriver.webView(dialog)).getLastLoadedUrl());
    }
}
