/*
 * Exercises the change-password screen, reached by its ARouter path rather than by taps. setUp
 * seeds an account with a known old password. The test first submits a wrong old password and
 * checks the screen, the toast and the server. It then corrects only the old field and submits
 * again.
 */
package com.velvatra.android.pt.user;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.user.activity.ChangePwdActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.res.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A9: the change-password screen (/user/changePassword, as the security centre's page opens it)
 * refuses a wrong old password with the server's message and keeps the old one; with the right
 * old password the new one is set and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /**
     * The same number creates the account and is used for both password checks on the server.
     */
    private static final String PHONE = "13800000011";
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = MinePage.serverWithAccount(PHONE, "oldpass11", "Kai");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongOldPasswordIsRefusedThenTheRightOneChangesIt() throws Exception {
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);
        // The route is opened directly, and the started screen is followed from the main activity.
        ARouter.getInstance().build("/user/changePassword").navigation();
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity change = driver.follow(main);
        assertTrue(String.valueOf(change), change instanceof ChangePwdActivity);

        // The old-password field is found by id, while the two new-password fields are filled by
        // their hint texts.
        EditText old = change.findViewById(R.id.etOldPassword);
        old.setText("wrongpass1");
        AppDriver.typeIn(change, "请输入新密码", "newpass11");
        AppDriver.typeIn(change, "请再次输入新密码", "newpass11");
        AppDriver.findByText("保存").performClick();
        assertTrue(driver.waitFor(() -> AppDriver.toastShows("原密码错误"), Duration.ofSeconds(10)));
        // On refusal the screen stays open and the server still holds the old password.
        assertFalse(change.isFinishing());
        assertTrue(server.passwordIs(PHONE, "oldpass11"));

        // Only the old field changes; the new-password fields keep the text typed above.
        old.setText("oldpass11");
        AppDriver.findByText("保存").performClick();
        assertTrue(driver.waitFor(change::isFinishing, Duration.ofSeconds(10)));
        assertTrue(AppDriver.toastShows("密码修改成功"));
        assertTrue(server.passwordIs(PHONE, "newpass11"));
    }
}
