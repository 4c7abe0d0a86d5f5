/*
 * Checks the first-password flow for an account that has none. The server account is created with
 * a null password and UserManager is flagged before launch, and the app then goes from splash to
 * main. The /user/changePassword route first shows the set-password title; saving matching entries
 * closes the screen and stores the password on the server. A second visit to the same route shows
 * the change-password title. Each navigation is detected through AppDriver.nextStarted and
 * followed from the main screen.
 */
package com.velvatra.android.pt.user;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.res.R;
import app.user2.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A9: an account without a password sets its first one on /user/changePassword; the next visit
 * to that screen asks for the old password instead of setting a first one again.
 */
@RunWith(RobolectricTestRunner.class)
public class SetFirstPasswordTest {
    private static final String PHONE = "13800000012";
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The null password gives the account no password on the server, so the later passwordIs
        // check proves the save actually reached it.
        server = MinePage.serverWithAccount(PHONE, null, "Lin");
        // the login answer of an account without a password says so
        UserManager.getInstance().setPasswordAbsence(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFirstPasswordIsSetThenTheScreenAsksForTheOldOne() throws Exception {
        Activity splash = driver.launch();
        // Three seconds of idle lets the splash screen hand over before its successor is followed.
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);
        ARouter.getInstance().build("/user/changePassword").navigation();
        // navigation() is called without a context, so the new screen is found by waiting for the
        // next started activity and following it from main.
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity set = driver.follow(main);
        assertEquals("设置密码", ((TextView) set.findViewById(R.id.tvTitle)).getText().toString());

        ((EditText) set.findViewById(R.id.etPassword)).setText("firstpass1");
        ((EditText) set.findViewById(R.id.etPasswordAgain)).setText("firstpass1");
        AppDriver.findByText("保存").performClick();
        // The screen finishes itself after a successful save, so its finishing is the signal to
        // check the server.
        assertTrue(driver.waitFor(set::isFinishing, Duration.ofSeconds(10)));
        assertTrue(server.passwordIs(PHONE, "firstpass1"));

        ARouter.getInstance().build("/user/changePassword").navigation();
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity change = driver.follow(main);
        // Same route, different title: the screen now offers to change the password instead of
        // setting a first one.
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.tvTitle)).getText().toString());
    }
}
