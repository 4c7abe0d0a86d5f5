package com.velvatra.android.pt.container;

import android.app.Activity;

import com.velvatra.accountservice.AccountService;
import com.velvatra.accountservice.LoginType;
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo;
import com.velvatra.android.pt.commonbiz.repo.login.LoginResponseModel;
import androidx.fragment.app.Fragment;

import com.velvatra.android.pt.container.home.HomeFragment;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.android.pt.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.deeplink.DeepLinkHandler;
import app.user2.UserManager;

import static org.junit.Assert.assertTrue;

/**
 * A start with a logged-in account saved leads to the main screen.
 * The app keeps its state in static singletons (ARouter's context among them), so each start
 * runs in a JVM of its own (surefire reuseForks=false).
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoggedInTest {
    private final AppDriver driver = new AppDriver();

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
        boolean homeShown = false;
        for (Fragment fragment : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            homeShown |= fragment instanceof HomeFragment && fragment.isVisible();
        }
        assertTrue(homeShown);
    }
}
