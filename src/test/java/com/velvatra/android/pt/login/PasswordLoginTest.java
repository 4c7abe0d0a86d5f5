/*
 * Logs an existing account in by password and checks two things: the main screen lists the
 * community the account belongs to, and AccountService reports the session. setUp creates a
 * community and an account and joins them. It keeps the account id in uid for the final assertion.
 * Each test starts its own server and stops it afterwards.
 */
package com.velvatra.android.pt.login;

import android.app.Activity;

import com.velbevio.penta.R;
import com.velvatra.accountservice.AccountService;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.user2.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A3: from a first start, Agree, switch to password login, phone number and password, log in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = ServerSetup.start();
        // addCommunity returns the community's id, which joinCommunity needs below.
        String readers = server.addCommunity("Book Club", "One book a month", "", "");
        // The password given here is the one typed at the login; the returned id is kept for the
        // last assertion.
        uid = server.addAccount("13800000003", "longpass88", "Cy");
        server.joinCommunity(uid, readers);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginOpensTheHomeList() throws Exception {
        Activity login = driver.agreeOnFirstStart();

        // The form is switched to password login before anything is typed; the password hint is
        // typed into only after this tap.
        AppDriver.findByText("密码登录").performClick();
        AppDriver.type("请输入手机号", "13800000003");
        AppDriver.type("请输入密码", "longpass88");
        login.findViewById(R.id.ivIconCheck).performClick();
        AppDriver.findByText("登录").performClick();
        assertTrue(driver.waitFor(() -> login.isFinishing() && AppDriver.nextStarted(), Duration.ofSeconds(10)));

        Activity main = driver.follow(login);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // The community's name appearing on screen shows that the home list loaded the membership
        // made in setUp.
        assertTrue(driver.waitFor(() -> AppDriver.findByText("Book Club") != null, Duration.ofSeconds(10)));
        // The account service answers the session's token and the user's id.
        assertEquals(UserManager.getInstance().getAccessToken(), AccountService.getInstance().getToken());
        // Must equal the id that addAccount returned in setUp.
        assertEquals(uid, AccountService.getInstance().getUserId());
    }
}
