/*
 * Drives a picture upload from a web page through the app's JS bridge and checks that the page
 * gets back a URL serving the same bytes. openPage logs in, starts the app and opens the upload
 * page on its route, returning the page's WebView. callBridge makes the same bridge call the
 * page's script would. assertServedBack waits for the callback script, extracts the URL and
 * downloads it. QiniuUploadTest and RefusedUploadTest reuse these static helpers, which is why
 * they are package-visible.
 */
package com.velvatra.android.pt.upload;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import app.h5bridge.JsBridgeContext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page in the app's H5 container uploads a picture through the bridge (image_uploadImage):
 * the upload service issues credentials, the picture goes to the storage stand-in, and the page gets
 * a URL that downloads the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class H5UploadTest {
    /**
     * The fixed bytes that callBridge uploads and that assertServedBack compares the download
     * against.
     */
    static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4, 5};

    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerSetup.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pageUploadGetsTheUrlOfTheStoredBytes() throws Exception {
        // addAccount gives the uid, and issueToken the session token, that openPage logs in with.
        String uid = server.addAccount("13800000021", null, "Uploader");
        WebView page = openPage(driver, uid, server.issueToken(uid));

        callBridge(page);
        assertServedBack(driver, page, server);
    }

    /** The URL that the page got back downloads the uploaded picture from the server stand-in. */
    static void assertServedBack(AppDriver driver, WebView page, ApiServer server) throws Exception {
        // String.valueOf turns a missing script into "null", so the check stays false rather than
        // throwing until the callback has been evaluated.
        assertTrue(driver.waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("callbackToWeb"),
                Duration.ofSeconds(20)));
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // Takes the argument between the first "(" and the last ")" and parses it as a JSON
        // string. For callbackToWeb("{\"responseData\":...}") this yields the text
        // {"responseData":...}.
        String message = JSON.parseObject(script.substring(script.indexOf("(") + 1, script.lastIndexOf(")")), String.class);
        // The second parse reads that text as an object and walks responseData, then result, to
        // the url field.
        String url = JSON.parseObject(message).getJSONObject("responseData").getJSONObject("result").getString("url");
        // The URL must point at the test server, so the download below is served by it.
        assertTrue(script, url.startsWith(server.getBaseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(PICTURE, in.readAllBytes());
        }
    }

    /** A logged-in start, then a web page opened on its route; the page's WebView. */
    static WebView openPage(AppDriver driver, String uid, String token) throws Exception {
        // The session is set before launch, so the start is a logged-in one.
        AppDriver.logIn(uid, token);
        Activity splash = driver.launch();
        // Lets the start screen run for three seconds before follow picks up the screen it opened.
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);
        // Navigates on the ARouter route with the page address as the url extra; the main activity
        // is the context that starts it.
        ARouter.getInstance().build("/webpage/entry").withString("url", "https://h5.site-nine.example/upload").navigation(main);
        // Waits for the page's activity to start, which follow on the next line returns.
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
        // Searches the new activity's whole view tree, since the WebView can sit at any depth.
        WebView page = find(driver.follow(main).getWindow().getDecorView());
        assertNotNull(page);
        return page;
    }

    /** As the page's script does: YppJsBridge.call with a PNG data URL. */
    static void callBridge(WebView page) {
        JSONObject params = new JSONObject();
        // NO_WRAP keeps the Base64 text on one line, so the data URL has no line breaks.
        params.put("data", "data:image/png;base64," + Base64.encodeToString(PICTURE, Base64.NO_WRAP));
        params.put("businessType", 1);
        JSONObject event = new JSONObject();
        event.put("action", "image_uploadImage");
        event.put("callbackId", "upload-1");
        // The callback id names this call; the callback script the app evaluates is what
        // assertServedBack waits for.
        event.put("params", params);
        ((JsBridgeContext) shadowOf(page).getJavascriptInterface("YppJsBridge")).call(event.toJSONString());
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree holds none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
