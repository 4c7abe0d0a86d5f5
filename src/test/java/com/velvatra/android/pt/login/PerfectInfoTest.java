/*
 * Drives a new number through code login to the profile form and through the nickname rules. It
 * also holds logInByCode, which other login tests in this package call for the same first steps.
 * setUp adds an account named Gus under another number, so typing Gus hits a taken nickname and
 * typing Hana hits a free one. After the free nickname the test reads the new profile from the
 * server as an array whose index 0 is the nickname and index 2 the avatar URL.
 */
package com.velvatra.android.pt.login;

import android.app.Activity;
import android.widget.EditText;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.android.pt.login.activity.PerfectInfoActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A6: a new number logs in by code and completes its profile: the gender brings a recommended
 * nickname and avatar, a nickname that another account has is refused, a free one creates the
 * profile on the server and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoTest {
    /**
     * Differs from the number added in setUp, so this login meets no existing account.
     */
    private static final String PHONE = "13800000007";
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSetup.start();
        // Only the nickname matters here; it makes Gus a taken name for the new account.
        server.addAccount("13800000008", null, "Gus");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newAccountCompletesItsProfile() throws Exception {
        Activity perfect = logInByCode(driver, server, PHONE);
        assertTrue(String.valueOf(perfect), perfect instanceof PerfectInfoActivity);

        EditText nickname = perfect.findViewById(R.id.perfect_nickname);
        perfect.findViewById(R.id.reg_viewMale).performClick();
        // The recommended nickname must arrive before the test types over it, so a late
        // recommendation cannot replace the typed name.
        assertTrue(driver.waitFor(() -> nickname.getText().length() > 0, Duration.ofSeconds(10)));

        AppDriver.typeIn(perfect, "请输入昵称", "Gus");
        AppDriver.findByText("完成").performClick();
        assertTrue(driver.waitFor(() -> AppDriver.toastShows("昵称已被使用，换一个吧"), Duration.ofSeconds(10)));
        // The refusal keeps the profile form open, so the second name is typed into the same
        // screen.
        assertFalse(perfect.isFinishing());

        AppDriver.typeIn(perfect, "请输入昵称", "Hana");
        AppDriver.findByText("完成").performClick();
        assertTrue(driver.waitFor(() -> perfect.isFinishing() && AppDriver.nextStarted(), Duration.ofSeconds(10)));
        Activity main = driver.follow(perfect);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // The new profile is read under the id 100002; index 1 holds the value the assertion pairs
        // with the male choice.
        String[] profile = server.profile("100002");
        assertEquals("Hana", profile[0]);
        assertEquals("1", profile[1]);
        // No photo was picked, so the avatar is the default one.
        assertTrue(profile[2], profile[2].endsWith("/avatar/default/1.png"));
    }

    /** On a first start, the phone logs in by the code that the server sends; the screen that opens next. */
    static Activity logInByCode(AppDriver driver, ApiServer server, String phone) throws Exception {
        // Starts the app from a first start and accepts the agreement, giving the login activity.
        Activity login = driver.agreeOnFirstStart();
        AppDriver.type("请输入手机号", phone);
        AppDriver.findByText("获取验证码").performClick();
        // The code is read from the server rather than guessed; the same two arguments fetch it
        // for typing.
        assertTrue(driver.waitFor(() -> server.issuedCode(phone, "3") != null, Duration.ofSeconds(10)));
        AppDriver.type("请输入验证码", server.issuedCode(phone, "3"));
        login.findViewById(R.id.ivIconCheck).performClick();
        AppDriver.findByText("登录").performClick();
        // The login must be finishing with a new activity started. With the servers set up in this
        // package, that activity is the profile form or the invite screen.
        assertTrue(driver.waitFor(() -> login.isFinishing() && AppDriver.nextStarted(), Duration.ofSeconds(10)));
        // Returns whatever activity the login started; callers check its type themselves.
        return driver.follow(login);
    }
}
