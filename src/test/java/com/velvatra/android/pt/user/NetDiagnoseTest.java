/*
 * Runs the network check from the settings screen and reads its text report. The test opens the
 * mine page, then settings, then the diagnosis screen. It starts the check, waits for the start
 * button to be enabled again, and splits the report at the second host's header to inspect the
 * first host's steps.
 */
package com.velvatra.android.pt.user;

import android.app.Activity;
import android.widget.TextView;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.user.activity.NetDiagnoseActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * D11: the network check runs its ping, DNS, trace-route and HTTP steps for each of its hosts and
 * shows the report; a host that this machine can't resolve shows its DNS and HTTP errors.
 */
@RunWith(RobolectricTestRunner.class)
public class NetDiagnoseTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = MinePage.serverWithAccount("13800000016", "pass1616", "Pia");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void diagnosisReportsEachHost() throws Exception {
        Activity mine = MinePage.open(driver);
        Activity setting = driver.open(mine, mine.findViewById(R.id.cellSetting));
        Activity diagnose = driver.open(setting, setting.findViewById(R.id.netExamCell));
        assertTrue(String.valueOf(diagnose), diagnose instanceof NetDiagnoseActivity);

        TextView start = diagnose.findViewById(R.id.btnStartDiagnose);
        start.performClick();
        // Up to ninety seconds are allowed for every step on every host to finish.
        assertTrue(driver.waitFor(start::isEnabled, Duration.ofSeconds(90)));
        String report = ((TextView) diagnose.findViewById(R.id.tvDiagnoseResult)).getText().toString();
        // The first host's section is everything before the second host's header. If that header
        // is missing, indexOf gives -1 and substring throws, failing the test.
        String first = report.substring(0, report.indexOf("URL: gateway.service.example"));
        assertTrue(report, first.startsWith("URL: api.service.example\nPING:\n"));
        // The first host cannot be resolved here, so its DNS step is expected to report an error.
        assertTrue(report, first.contains("DNS:\nDNS error-"));
        assertTrue(report, first.contains("TRACEROUTE:\n"));
        assertTrue(report, first.contains("HTTP error-"));
        // A third host's header must also appear in the report.
        assertTrue(report, report.contains("URL: www.baidu.com\n"));
    }
}
