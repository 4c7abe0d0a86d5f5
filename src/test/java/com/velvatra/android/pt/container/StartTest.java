package com.velvatra.android.pt.container;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.velvatra.accountservice.AccountService;
import com.velvatra.accountservice.LoginType;
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo;
import com.velvatra.android.pt.commonbiz.repo.login.LoginResponseModel;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.android.pt.container.home.SplashActivity;
import com.velvatra.android.pt.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.deeplink.DeepLinkHandler;
import app.user2.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The program's start from its Application and launcher, driven as a person would. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void firstStartShowsThePrivacyWindowAndWaits() throws Exception {
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));

        assertTrue(splash instanceof SplashActivity);
        assertNotNull(AppDriver.findByText("Agree"));
        assertNotNull(AppDriver.findByText("Disagree"));
        assertFalse(DeepLinkHandler.isAgreementAccepted());
        assertNull(driver.follow(splash));
    }

    @Test
    public void agreeStoresConsentAndOpensLogin() throws Exception {
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));

        AppDriver.findByText("Agree").performClick();
        driver.idle(Duration.ofSeconds(3));

        assertTrue(DeepLinkHandler.isAgreementAccepted());
        Activity login = driver.follow(splash);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertTrue(hasEditText(login.getWindow().getDecorView()));
    }

    @Test
    public void loggedInStartOpensTheMainScreen() throws Exception {
        DeepLinkHandler.markAgreementAccepted();
        // A saved account, stored the way LoginActivity stores a successful log-in.
        LoginResponseModel model = new LoginResponseModel();
        model.accessToken = "token-1";
        model.uid = "10001";
        model.userId = "10001";
        model.accId = "acc-10001";
        UserManager.getInstance().setLoginResponse(model);
        UserManager.getInstance().saveAccessToken(model.accessToken);
        AccountService.getInstance().login(AccountService.getInstance().findService(BaseUserInfo.class), LoginType.Login);

        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));

        Activity main = driver.follow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        driver.idle(Duration.ofSeconds(1));
        assertEquals(1, ((MainActivity) main).getSupportFragmentManager().getFragments().size());
    }

    private static boolean hasEditText(View view) {
        if (view instanceof EditText) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasEditText(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
