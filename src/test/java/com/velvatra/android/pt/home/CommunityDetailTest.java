/*
 * Builds its own server and driver instead of using CommunityStart, so Bo starts outside the
 * community and Ann alone is a member, which gives the "1 members" count. The test opens the
 * detail screen from the home list and reads the header and the card fragment. It then joins,
 * rotates and goes back, and opens the screen again to leave. After each change it checks the
 * server and the number of joined-room rows on the home list.
 */
package com.velvatra.android.pt.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.home.community.PtCommunityDetailActivity;
import com.velvatra.android.pt.home.community.fragment.PtCommunityDetailCardFragment;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * B4: a community tapped on the home list opens its detail screen with the server's name, member
 * count and (on its card) description; joining there and leaving again change the home list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Started in the test so tearDown can stop it; it holds every account and community the app
     * sees.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailShowsTheCommunityAndJoinAndLeaveChangeTheHomeList() throws Exception {
        server = ServerSetup.start();
        String walkers = server.addCommunity("Hill Walkers", "Walks every weekend", "", "");
        server.joinCommunity(server.addAccount("13800000021", null, "Ann"), walkers);
        String uid = server.addAccount("13800000022", "secret", "Bo");
        // Logs in with a token the server issued before launch, so the app starts already logged
        // in.
        AppDriver.logIn(uid, server.issueToken(uid));
        Activity splash = driver.launch();
        // Idling lets the splash screen do its work before the driver follows to the main screen.
        driver.idle(Duration.ofSeconds(1));
        Activity main = driver.follow(splash);
        assertTrue(driver.waitFor(() -> AppDriver.findByText("Hill Walkers") != null, Duration.ofSeconds(10)));

        Activity detail = openDetail(main);
        assertEquals("Hill Walkers", text(detail, R.id.community_name));
        assertEquals("1 members", text(detail, R.id.subscribe_count));
        // The description lives on the card fragment, so card(detail) is read only after Card has
        // been tapped.
        tap("Card");
        assertEquals("Walks every weekend", text(card(detail), R.id.tvDescription));

        tap("Join");
        assertTrue(driver.waitFor(() -> server.isMember(walkers, uid) && AppDriver.findByText("Joined") != null, Duration.ofSeconds(10)));
        // Turned while the dialog shows: the screen comes back, and the restored dialog (its texts
        // are gone) closes.
        Activity turned = driver.recreate();
        assertTrue(driver.waitFor(() -> "Hill Walkers".equals(text(turned, R.id.community_name)), Duration.ofSeconds(10)));
        // Back from the detail screen returns the main screen, whose joined list must then hold
        // one room.
        main = driver.pressBack();
        assertTrue(driver.waitFor(() -> joinedRows() == 1, Duration.ofSeconds(10)));

        detail = openDetail(main);
        tap("Card");
        tap("Leave");
        // The second tap looks "Leave" up again, on whatever view shows it after the first tap.
        tap("Leave");
        // A local copy, because detail is reassigned and a lambda needs an effectively final
        // variable.
        Activity leaving = detail;
        assertTrue(driver.waitFor(leaving::isFinishing, Duration.ofSeconds(10)));
        assertFalse(server.isMember(walkers, uid));
        // Drops the finished detail screen from the driver, so the main screen is in front for the
        // row count.
        driver.closeFinished();
        assertTrue(driver.waitFor(() -> joinedRows() == 0, Duration.ofSeconds(10)));
    }

    /** A tap as a person makes it: apart from the last one by more than the app's click throttle. */
    private void tap(String text) throws InterruptedException {
        Thread.sleep(600);
        AppDriver.findByText(text).performClick();
        // Idling half a second lets the work started by the click run before the next step.
        driver.idle(Duration.ofMillis(500));
    }

    private Activity openDetail(Activity main) throws Exception {
        AppDriver.tapRow("Hill Walkers");
        // Waits until the row tap has started a new activity before following it.
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity detail = driver.follow(main);
        assertTrue(String.valueOf(detail), detail instanceof PtCommunityDetailActivity);
        return detail;
    }

    private static View card(Activity detail) {
        // Searches the activity's own fragment manager for the card fragment and returns that
        // fragment's root view.
        for (Fragment fragment : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PtCommunityDetailCardFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("the community card is not shown");
    }

    /**
     * Both overloads cast to TextView, so the id must name a text view; the View overload reads
     * inside a fragment's view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks through every root window for the rooms list. It returns the child count when the list
     * is shown, 0 when the list is hidden, and -1 when no window has it. With one joined room
     * shown the result is 1, and a wait for 0 or 1 cannot pass while the list is missing.
     */
    private static int joinedRows() {
        for (View root : AppDriver.rootViews()) {
            View rooms = root.findViewById(R.id.rvChatRoom);
            if (rooms != null) {
                return rooms.isShown() ? ((ViewGroup) rooms).getChildCount() : 0;
            }
        }
        return -1;
    }
}
