package com.velvatra.android.pt.container;

import android.app.Activity;
import android.view.View;

import com.velbevio.penta.R;
import com.velvatra.android.pt.login.activity.LoginActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The README's start command (not part of the test suite): starts the API server stand-in and
 * points the app at it, starts the app from the manifest's Application and launcher activity, runs
 * the main looper, follows every activity the app starts, and for each screen prints the activity
 * and its visible texts and writes target/screens/NN-Name.png.
 * -Dstart.agree=true taps the privacy window's Agree button as a person would;
 * -Dstart.phone=NUMBER then types the number on the login screen, asks for the SMS code, types
 * the code that the stand-in issued, ticks the agreement and taps the login button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {
    @Test
    public void start() throws Exception {
        ApiServer server = ServerSetup.start();
        server.addCommunity("Hill Walkers", "Walks every weekend", "", "");
        server.addCommunity("Night Owls", "Late chats", "", "");
        AppDriver driver = new AppDriver();
        Activity activity = driver.launch();
        boolean tapAgree = Boolean.getBoolean("start.agree");
        String phone = System.getProperty("start.phone", "");
        if (!phone.isEmpty()) {
            server.joinCommunity(server.addAccount(phone, "password1", "Ann"), server.addCommunity("Book Club", "A book a month", "", ""));
        }
        int screen = 0;
        while (activity != null && screen < 10) {
            driver.idle(Duration.ofSeconds(3));
            show(++screen, activity);
            Activity next = driver.follow(activity);
            View agree = AppDriver.findByText("Agree");
            if (next == null && tapAgree && agree != null) {
                tapAgree = false;
                agree.performClick();
                driver.idle(Duration.ofSeconds(3));
                next = driver.follow(activity);
            } else if (next == null && activity instanceof LoginActivity && !phone.isEmpty()) {
                next = logIn(driver, server, activity, phone);
                phone = "";
            }
            activity = next;
        }
        server.stop();
    }

    private static Activity logIn(AppDriver driver, ApiServer server, Activity login, String phone) throws Exception {
        AppDriver.type("请输入手机号", phone);
        AppDriver.findByText("获取验证码").performClick();
        driver.waitFor(() -> server.issuedCode(phone, "3") != null, Duration.ofSeconds(10));
        AppDriver.type("请输入验证码", server.issuedCode(phone, "3"));
        login.findViewById(R.id.ivIconCheck).performClick();
        AppDriver.findByText("登录").performClick();
        driver.waitFor(login::isFinishing, Duration.ofSeconds(10));
        return driver.follow(login);
    }

    private static void show(int screen, Activity activity) throws Exception {
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        for (String text : AppDriver.visibleTexts()) {
            System.out.println("   " + text);
        }
        File png = new File("target/screens", String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        AppDriver.screenshot(png);
        System.out.println("   -> " + png);
    }
}
