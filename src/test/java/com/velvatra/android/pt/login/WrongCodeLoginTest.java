/*
 * Gives the login a code that differs from the one the server issued. It checks that the app shows
 * the refusal in its own toast layout and keeps the login screen. The account is added in setUp,
 * so the failure can only come from the code. toastShows scans every toast Robolectric recorded
 * for the application, not only the latest one.
 */
package com.velvatra.android.pt.login;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A2's error path: a wrong SMS code shows the server's message and the login screen stays. */
@RunWith(RobolectricTestRunner.class)
public class WrongCodeLoginTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSetup.start();
        server.addAccount("13800000002", null, "Bo");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongCodeShowsTheErrorAndStaysOnLogin() throws Exception {
        Activity login = driver.agreeOnFirstStart();

        AppDriver.type("请输入手机号", "13800000002");
        AppDriver.findByText("获取验证码").performClick();
        assertTrue(driver.waitFor(() -> server.issuedCode("13800000002", "3") != null, Duration.ofSeconds(10)));
        String issued = server.issuedCode("13800000002", "3");
        // Always differs from the issued code: if the server issued 0000 the test types 1111,
        // otherwise it types 0000.
        AppDriver.type("请输入验证码", issued.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.ivIconCheck).performClick();
        AppDriver.findByText("登录").performClick();

        assertTrue(driver.waitFor(() -> toastShows("验证码错误，请重新输入"), Duration.ofSeconds(10)));
        // Waits one more second after the toast so that a late navigation would have had time to
        // happen before the finishing check.
        driver.idle(Duration.ofSeconds(1));
        assertFalse(login.isFinishing());
        // follow must return null, which the test takes to mean that no screen opened after the
        // login screen.
        assertNull(driver.follow(login));
    }

    /** Whether a toast was shown whose view (the app's own toast layout) holds the text. */
    private static boolean toastShows(String text) {
        // getShownToasts lists every toast shown in the application since the test started.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Only toasts with a custom view holding a TextView messageText can match, so plain
            // text toasts without a view are skipped. contentEquals compares the characters, so a
            // styled CharSequence still matches its plain text.
            if (toast.getView() != null && toast.getView().findViewById(R.id.messageText) instanceof TextView
                    && text.contentEquals(((TextView) toast.getView().findViewById(R.id.messageText)).getText())) {
                return true;
            }
        }
        return false;
    }
}
