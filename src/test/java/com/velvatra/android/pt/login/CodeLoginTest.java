/*
 * Starts a server with two communities, of which Ann joined one, and walks a fresh start of the
 * app: agree, type the phone number, ask for a code, type the code the server issued, tick the
 * check icon and log in. Once the login screen has finished, the main screen must list both
 * communities.
 */
package com.velvatra.android.pt.login;

import android.app.Activity;

import com.velbevio.penta.R;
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

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A2: from a first start, Agree, phone number, the SMS code the server issued, log in. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {
    /**
     * Drives the app's activities; setUp makes the server for each test and tearDown stops it.
     */
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSetup.start();
        String hikers = server.addCommunity("Hill Walkers", "Walks every weekend", "", "");
        server.addCommunity("Night Owls", "Late chats", "", "");
        String uid = server.addAccount("13800000001", "secret1", "Ann");
        server.joinCommunity(uid, hikers);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeLoginOpensTheHomeListOfCommunities() throws Exception {
        Activity login = driver.agreeOnFirstStart();

        AppDriver.type("请输入手机号", "13800000001");
        AppDriver.findByText("获取验证码").performClick();
        // The code request is asynchronous, so the test polls the server until a code exists for
        // the number, then reads the same code again to type it.
        assertTrue(driver.waitFor(() -> server.issuedCode("13800000001", "3") != null, Duration.ofSeconds(10)));
        AppDriver.type("请输入验证码", server.issuedCode("13800000001", "3"));
        login.findViewById(R.id.ivIconCheck).performClick();
        AppDriver.findByText("登录").performClick();
        // The login screen finishing and a new activity starting must both hold in the same poll.
        assertTrue(driver.waitFor(() -> login.isFinishing() && AppDriver.nextStarted(), Duration.ofSeconds(10)));

        Activity main = driver.follow(login);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertTrue(driver.waitFor(() -> AppDriver.findByText("Hill Walkers") != null, Duration.ofSeconds(10)));
        // Night Owls, which Ann did not join, is checked once Hill Walkers has loaded, so a single
        // wait covers both.
        assertNotNull(AppDriver.findByText("Night Owls"));
    }
}
