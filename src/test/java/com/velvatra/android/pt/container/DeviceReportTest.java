/*
 * Checks that the device is reported to the server only once. agreeOnFirstStart launches the app
 * and accepts the privacy window, and the server must then hold one report carrying the anti-fraud
 * device id. After the reporter's success flag is set, a further check must send nothing.
 */
package com.velvatra.android.pt.container;

import com.google.gson.JsonObject;
import com.ishumei.smantifraud.SmAntiFraud;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.permission.DeviceInfoReporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * H3: the first start reports the device (its id, first report) to the server; once the server
 * took it, the next start's check sends nothing again.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartReportsTheDeviceOnce() throws Exception {
        server = ServerSetup.start();
        driver.agreeOnFirstStart();

        assertTrue(driver.waitFor(() -> server.deviceReports().size() == 1, Duration.ofSeconds(10)));
        JsonObject report = server.deviceReports().get(0);
        assertEquals(SmAntiFraud.getDeviceId(), report.get("deviceId").getAsString());
        assertEquals(1, report.get("eventType").getAsInt());
        // Waiting for the success flag keeps the repeat check below from running before the first
        // upload is done.
        assertTrue(driver.waitFor(DeviceInfoReporter::isUploadSuccess, Duration.ofSeconds(5)));

        DeviceInfoReporter.checkUpdate();
        // Here waitFor must run the full 2 s without the count going past 1; a second report at
        // any point would make it return true and fail the test.
        assertFalse(driver.waitFor(() -> server.deviceReports().size() > 1, Duration.ofSeconds(2)));
    }
}
