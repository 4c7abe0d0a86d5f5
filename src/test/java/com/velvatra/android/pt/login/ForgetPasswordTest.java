package com.velvatra.android.pt.login;

import android.app.Activity;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.android.pt.login.activity.ForgetPasswordActivity;
import com.velvatra.android.pt.login.activity.LoginActivity;
import com.velvatra.android.pt.login.activity.ResetPasswordActivity;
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
 * A4: on the password log-in, 忘记密码 opens the reset screen with the number filled in; the SMS
 * code of the reset scene and a new password of at least eight characters, as sent, set it on the
 * server; the log-in screen opens again, where the old password is refused and the new one logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    private static final String PHONE = "13800000006";
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSetup.start();
        server.addAccount(PHONE, "oldpass66", "Fay");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        Activity login = driver.agreeOnFirstStart();
        AppDriver.findByText("密码登录").performClick();
        AppDriver.type("请输入手机号", PHONE);
        AppDriver.findByText("忘记密码").performClick();
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity forget = driver.follow(login);
        assertTrue(String.valueOf(forget), forget instanceof ForgetPasswordActivity);

        AppDriver.findByText("获取验证码").performClick();
        assertTrue(driver.waitFor(() -> server.issuedCode(PHONE, "1") != null, Duration.ofSeconds(10)));
        AppDriver.typeIn(forget, "请输入验证码", server.issuedCode(PHONE, "1"));
        AppDriver.findByText("下一步").performClick();
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
        Activity reset = driver.follow(forget);
        assertTrue(String.valueOf(reset), reset instanceof ResetPasswordActivity);

        // Seven characters and a space: the password is sent trimmed, so it is too short.
        AppDriver.typeIn(reset, "请输入新密码", "newpas7 ");
        assertFalse(reset.findViewById(R.id.btnConfirm).isEnabled());
        AppDriver.typeIn(reset, "请输入新密码", "newpass77");
        AppDriver.findByText("确定").performClick();
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
        Activity again = driver.follow(reset);
        assertTrue(String.valueOf(again), again instanceof LoginActivity);

        AppDriver.findByText("密码登录").performClick();
        AppDriver.typeIn(again, "请输入手机号", PHONE);
        AppDriver.typeIn(again, "请输入密码", "oldpass66");
        again.findViewById(R.id.ivIconCheck).performClick();
        AppDriver.findByText("登录").performClick();
        assertTrue(driver.waitFor(() -> AppDriver.findByText("密码错误，可使用验证码登录") != null, Duration.ofSeconds(10)));
        assertFalse(again.isFinishing());

        AppDriver.typeIn(again, "请输入密码", "newpass77");
        AppDriver.findByText("登录").performClick();
        assertTrue(driver.waitFor(() -> again.isFinishing() && AppDriver.nextStarted(), Duration.ofSeconds(10)));
        Activity main = driver.follow(again);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
    }
}
