package com.elralix.verification;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elralix.verification.ui.SMSVerifyActivity;
import com.elralix.verification.ui.VerifyResultActivity;
import com.velvatra.android.h5container.PageDriver;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.Supplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * F1 and F2: /verification/start with a scene and type 101 has the server start an SMS check,
 * whose screen takes the code; a wrong code ends on the failure result, the code that the server
 * sent on the success result. Closing the result ends the waiting start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsVerificationTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smsCheckFailsWithAWrongCodeAndPassesWithTheSentOne() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000024", "secret", "Dan");
        Activity main = PageDriver.startLoggedIn(driver, uid, server.issueToken(uid));

        verify(main, () -> {
            String sent = server.securitySmsCode(uid);
            return (sent.charAt(0) == '9' ? "0" : "9") + sent.substring(1);
        }, "认证失败", "返回");
        verify(main, () -> server.securitySmsCode(uid), "认证成功", "完成");
    }

    /** Starts a check, types the code on its SMS screen, sees the result and closes it. */
    private void verify(Activity from, Supplier<String> code, String title, String button) throws Exception {
        ARouter.getInstance().build("/verification/start").withString("scene", "3").withString("verifyType", "101").navigation(from);
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity start = driver.follow(from);
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity sms = driver.follow(start);
        assertTrue(String.valueOf(sms), sms instanceof SMSVerifyActivity);
        assertNotNull(AppDriver.findByText("验证码已发送至 +86 138****0024"));

        AppDriver.type("请输入短信验证码", code.get());
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity result = driver.follow(sms);
        assertTrue(String.valueOf(result), result instanceof VerifyResultActivity);
        assertNotNull(AppDriver.findByText(title));

        AppDriver.findByText(button).performClick();
        driver.destroyFinished();
        assertTrue(driver.waitFor(start::isFinishing, Duration.ofSeconds(3)));
        driver.destroyFinished();
    }
}
