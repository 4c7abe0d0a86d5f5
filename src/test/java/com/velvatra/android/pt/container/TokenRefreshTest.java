/*
 * Starts with a saved token the server issued and checks that the app swaps it for a new one at
 * start. The refresh endpoint must receive the saved token. The new token must be held by both
 * UserManager and AccountService, and the server must recognise it. After the main screen opens,
 * the subscription list request must carry the new token.
 */
package com.velvatra.android.pt.container;

import android.app.Activity;

import com.velvatra.accountservice.AccountService;
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.user2.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A7: a logged-in start refreshes the saved token; the new one is stored and sent from then on. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startStoresTheRefreshedTokenAndSendsIt() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000002", "secret2", "Bo");
        String saved = server.issueToken(uid);
        AppDriver.logIn(uid, saved);

        Activity splash = driver.launch();
        // A changed access token in UserManager marks the refresh as done; it must happen within
        // 10 seconds of the launch.
        assertTrue(driver.waitFor(() -> !saved.equals(UserManager.getInstance().getAccessToken()), Duration.ofSeconds(10)));
        String fresh = UserManager.getInstance().getAccessToken();
        assertEquals(saved, server.lastToken("/passport/auth/token/refresh"));
        // The stored token changed to the one that the server issued.
        assertNotEquals(saved, fresh);
        assertTrue(fresh, server.signedIn(fresh));
        // The account service's BaseUserInfo must hold the same new token, not the saved one.
        assertEquals(fresh, AccountService.getInstance().findService(BaseUserInfo.class).accessToken);

        Activity main = driver.follow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // Later requests must send the new token, shown here by the subscription list request.
        assertTrue(driver.waitFor(() -> fresh.equals(server.lastToken("/community/subscribe/list/all")), Duration.ofSeconds(10)));
    }
}
