/*
 * Repeats the invite flow with a recreated activity. The test waits for the mine page's profile,
 * opens the QR poster page, recreates it, then finishes the web page load on the new instance and
 * checks that tapping share adds the share panel.
 */
package com.velvatra.android.pt.user;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.user.activity.InviteQrCodeActivity;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.share.share.SharePanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * D10 after a configuration change: the QR poster page is recreated with its web fragment
 * restored, and once that page has loaded the poster is still offered to the share panel.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendRecreatedTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = MinePage.serverWithAccount("13800000018", "pass1818", "Rue");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void posterIsOfferedToShareAfterThePageIsRecreated() throws Exception {
        Activity mine = MinePage.open(driver);
        TextView nickname = mine.findViewById(R.id.tvNickName);
        // The nickname showing means the mine page has its profile from the server before the
        // invite button is tapped.
        assertTrue(driver.waitFor(() -> "Rue".contentEquals(nickname.getText()), Duration.ofSeconds(10)));
        driver.open(mine, mine.findViewById(R.id.btnInvite));
        // The activity returned by open is dropped; only the recreated instance is used from here
        // on.
        Activity invite = driver.recreate();
        assertTrue(String.valueOf(invite), invite instanceof InviteQrCodeActivity);

        // Finishes the web page's load on the recreated page, as the non-recreated test does.
        InviteFriendTest.loadPoster(driver, invite);
        invite.findViewById(R.id.itvShare).performClick();
        // The share panel is a fragment, so the test looks for it among the activity's fragments
        // for up to five seconds.
        assertTrue(driver.waitFor(() -> ((FragmentActivity) invite).getSupportFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof SharePanel), Duration.ofSeconds(5)));
    }
}
