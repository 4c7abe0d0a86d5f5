/*
 * Robolectric test of the IM kick-out, run against a local API server. It creates an account,
 * stores a session for it before launch, and follows the splash to MainActivity. It sends a
 * kick-out for a foreign device id first and checks that nothing happens, then sends one carrying
 * this app's own device id and waits for the toast, the finish and the log-in screen.
 */
package notification.kickout;

import android.app.Activity;

import com.ishumei.smantifraud.SmAntiFraud;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.android.pt.login.activity.LoginActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A8b: the IM's kick-out notification ("1118") for this account on this device ends the session
 * and opens the log-in screen with the server's message; one for another device changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class KickOutTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    /**
     * JUnit runs this whether the test passes or fails, so the server the test started is stopped
     * either way.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void kickOutForThisDeviceLogsOut() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000041", null, "Kit");
        // The session is stored before launch, so the splash is expected to lead to MainActivity
        // rather than to log-in.
        AppDriver.logIn(uid, server.issueToken(uid));
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        Activity main = driver.follow(splash);
        // String.valueOf shows which activity came instead, or "null", when the check fails.
        assertTrue(String.valueOf(main), main instanceof MainActivity);

        // The foreign-device case comes first because it needs the session still alive; waitFor
        // gives up to ten seconds for kickOut to report true before the app's reaction is judged.
        assertTrue(driver.waitFor(() -> server.kickOut(uid, "udid-of-another-phone", "Signed in on another phone"), Duration.ofSeconds(10)));
        // Two idle seconds give the app time to react wrongly; a finishing MainActivity or any
        // newly started activity fails the test.
        driver.idle(Duration.ofSeconds(2));
        assertFalse(main.isFinishing());
        assertFalse(AppDriver.nextStarted());

        // SmAntiFraud.getDeviceId() is the id this app reports, so this notification targets this
        // device; no waitFor is used because the first kick-out already got through.
        assertTrue(server.kickOut(uid, SmAntiFraud.getDeviceId(), "Signed in on another phone"));
        assertTrue(driver.waitFor(() -> "Signed in on another phone".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertTrue(driver.waitFor(main::isFinishing, Duration.ofSeconds(5)));
        Activity login = driver.follow(main);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
    }
}
