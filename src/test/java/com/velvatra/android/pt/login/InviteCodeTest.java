/*
 * Drives a code login for a phone number that has no account on a server set to require an invite
 * code, using Robolectric and the shared AppDriver. Each test gets a fresh server from setUp with
 * one accepted code, and tearDown stops it, so no server state carries over between tests. The
 * test first types a code the server never added and checks that the invite screen stays open. It
 * then types the added code and checks that the next screen is the profile form.
 */
package com.velvatra.android.pt.login;

import android.app.Activity;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.login.activity.InputInviteCodeActivity;
import com.velvatra.android.pt.login.activity.PerfectInfoActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A5: a new number logs in by code where the server asks for an invite code; the invite screen
 * refuses an unknown code with the server's message, takes the issued one, the server activates
 * the account and the app goes on to complete the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSetup.start();
        // Both server settings come before any screen is driven, so the login already meets the
        // invite rule and the accepted code.
        server.setInviteRequired(true);
        server.addInviteCode("WELCOME7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newAccountIsActivatedWithAnInviteCode() throws Exception {
        Activity login = driver.agreeOnFirstStart();

        AppDriver.type("请输入手机号", "13800000005");
        AppDriver.findByText("获取验证码").performClick();
        // Polls for up to ten seconds until the server has recorded a code for this number; the
        // same two arguments read that code back on the next line.
        assertTrue(driver.waitFor(() -> server.issuedCode("13800000005", "3") != null, Duration.ofSeconds(10)));
        AppDriver.type("请输入验证码", server.issuedCode("13800000005", "3"));
        // Every login in these tests ticks ivIconCheck before tapping the login button.
        login.findViewById(R.id.ivIconCheck).performClick();
        AppDriver.findByText("登录").performClick();
        // The login screen must be finishing and a new activity started; follow then hands back
        // that new activity.
        assertTrue(driver.waitFor(() -> login.isFinishing() && AppDriver.nextStarted(), Duration.ofSeconds(10)));

        Activity invite = driver.follow(login);
        assertTrue(String.valueOf(invite), invite instanceof InputInviteCodeActivity);
        // WELCOME8 differs from WELCOME7, the only code added in setUp, so the server knows no
        // such code.
        AppDriver.type("请输入邀请码", "WELCOME8");
        AppDriver.findByText("激活").performClick();
        assertTrue(driver.waitFor(() -> AppDriver.toastShows("邀请码无效"), Duration.ofSeconds(10)));
        // After the refusal the invite screen must still be running, so the second attempt types
        // into the same screen.
        assertFalse(invite.isFinishing());
        AppDriver.type("请输入邀请码", "WELCOME7");
        AppDriver.findByText("激活").performClick();
        assertTrue(driver.waitFor(() -> invite.isFinishing() && AppDriver.nextStarted(), Duration.ofSeconds(10)));
        Activity next = driver.follow(invite);
        assertTrue(String.valueOf(next), next instanceof PerfectInfoActivity);
    }
}
