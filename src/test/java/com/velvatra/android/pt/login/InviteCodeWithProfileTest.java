/*
 * Covers an existing account whose code login still stops at the invite screen because the server
 * requires invites. It reuses PerfectInfoTest.logInByCode for the login steps. It checks
 * AccountService's login flag on both sides of the invite step: false while the invite screen
 * shows, true once the code is accepted and the main screen opens.
 */
package com.velvatra.android.pt.login;

import android.app.Activity;

import com.velvatra.accountservice.AccountService;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.android.pt.login.activity.InputInviteCodeActivity;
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
 * A5: an account that has its profile but still needs an invite code logs in by code; after the
 * issued invite code the account is logged in and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeWithProfileTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSetup.start();
        server.setInviteRequired(true);
        server.addInviteCode("WELCOME7");
        // The account exists before the login with the nickname Ivy, unlike InviteCodeTest's
        // number, so an accepted code leads to the main screen rather than the profile form.
        server.addAccount("13800000006", null, "Ivy");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountIsLoggedInByItsInviteCode() throws Exception {
        Activity invite = PerfectInfoTest.logInByCode(driver, server, "13800000006");
        assertTrue(String.valueOf(invite), invite instanceof InputInviteCodeActivity);
        // No session exists while the invite screen shows; the assertion after the accepted code
        // shows that login happens only then.
        assertFalse(AccountService.getInstance().isLogin());

        AppDriver.type("请输入邀请码", "WELCOME7");
        AppDriver.findByText("激活").performClick();
        // Finishing the invite screen and starting the next one are both required, so follow
        // returns the screen opened by the accepted code.
        assertTrue(driver.waitFor(() -> invite.isFinishing() && AppDriver.nextStarted(), Duration.ofSeconds(10)));
        Activity main = driver.follow(invite);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertTrue(AccountService.getInstance().isLogin());
    }
}
