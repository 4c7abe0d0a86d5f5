/*
 * Logs in by password with the wrong password for an existing account and follows the refusal
 * dialog back into code login. The dialog's text must appear on screen and the login activity must
 * keep running. The dialog's action alone must make the server issue a code for the same number.
 * The test ends on code login, where the password switch is offered again.
 */
package com.velvatra.android.pt.login;

import android.app.Activity;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A3's error path: a wrong password is refused with 41209; the dialog shows the server's message
 * and its action switches back to code login and asks for a code.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongPasswordLoginTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSetup.start();
        // The right password differs from the one typed at the login, so the server refuses it.
        server.addAccount("13800000004", "rightpass1", "Di");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordOffersCodeLogin() throws Exception {
        Activity login = driver.agreeOnFirstStart();

        AppDriver.findByText("密码登录").performClick();
        AppDriver.type("请输入手机号", "13800000004");
        AppDriver.type("请输入密码", "wrongpass2");
        login.findViewById(R.id.ivIconCheck).performClick();
        AppDriver.findByText("登录").performClick();

        assertTrue(driver.waitFor(() -> AppDriver.findByText("密码错误，可使用验证码登录") != null, Duration.ofSeconds(10)));
        assertFalse(login.isFinishing());
        // No code button is tapped here, so any code the server then issues comes from the
        // dialog's action.
        AppDriver.findByText("重新获取").performClick();
        assertTrue(driver.waitFor(() -> server.issuedCode("13800000004", "3") != null, Duration.ofSeconds(10)));
        // Per the non-null assertion, type must find the code hint on screen, which shows the form
        // is back in code mode.
        assertNotNull(AppDriver.type("请输入验证码", server.issuedCode("13800000004", "3")));
        // The password switch label being visible again shows the form left password mode.
        assertNotNull(AppDriver.findByText("密码登录"));
    }
}
