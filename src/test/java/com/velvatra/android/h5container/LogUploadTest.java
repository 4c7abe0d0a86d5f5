/*
 * Runs a logged-in help page through the bridge calls that write a log line, upload that day's log
 * under a trace id and track an event, then checks what the local API server received. Each
 * PageDriver.call waits for the page's callback answer. The upload and the event reach the server
 * after that answer, so both are polled with driver.waitFor. The test starts the server itself,
 * and tearDown stops it.
 */
package com.velvatra.android.h5container;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * H1/H2: a page writes a log line and asks for the day's log to be uploaded; the file goes to the
 * upload service and its record (key, size, trace id, day) to the log server. An event that the
 * page tracks for upload at once reaches the analytics collector.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageLogIsUploadedWithItsRecord() throws Exception {
        // A fresh server per test, so the upload and event lists checked below start empty.
        server = ServerSetup.start();
        String uid = server.addAccount("13800000031", "secret", "Lou");
        Activity main = PageDriver.startLoggedIn(driver, uid, server.issueToken(uid));
        H5WebView web = PageDriver.webView(PageDriver.open(driver, main, "https://m.site-one.example/help"));

        assertEquals(0, PageDriver.call(driver, web, "log_logan", "{\"log\":\"pay button tapped\",\"type\":1}").getIntValue("code"));
        // Code 0 only means the bridge accepted the request; the upload itself is awaited on the
        // next line.
        assertEquals(0, PageDriver.call(driver, web, "log_logan_upload", "{\"traceId\":\"trace-7\"}").getIntValue("code"));
        // Waits up to 10 s for exactly one upload record.
        assertTrue(driver.waitFor(() -> server.logUploads().size() == 1, Duration.ofSeconds(10)));
        JsonObject record = server.logUploads().get(0);
        assertEquals("trace-7", record.get("traceId").getAsString());
        // The day must match today's local date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), record.get("clientLogDay").getAsString());
        String key = record.get("fileKey").getAsString();
        // Reads back the stored file under pt-media by the record's key, so the record's size and
        // the bytes are compared from the server's side.
        try (InputStream stored = new URL(server.getBaseUrl() + "/storage/pt-media/" + key).openStream()) {
            byte[] bytes = stored.readAllBytes();
            assertEquals(record.get("fileSize").getAsLong(), bytes.length);
            assertTrue(new String(bytes, StandardCharsets.UTF_8).contains("pay button tapped"));
        }

        // The reply is not checked; only arrival at the collector counts, found by searching the
        // events' text for the page value.
        PageDriver.call(driver, web, "log_trackEvent", "{\"uploadMode\":1,\"data\":{\"page\":\"help\"}}");
        assertTrue(driver.waitFor(() -> server.analyticsEvents().toString().contains("help"), Duration.ofSeconds(10)));
    }
}
