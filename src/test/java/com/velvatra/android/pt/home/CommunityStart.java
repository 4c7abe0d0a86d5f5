package com.velvatra.android.pt.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.apiserver.ApiServer;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * A logged-in start for the community screens: the server with the community "Hill Walkers" that
 * Ann and the user Bo joined (Bo with the given role, or none), the app started to its main screen.
 */
final class CommunityStart {
    final AppDriver driver = new AppDriver();
    final ApiServer server;
    final String walkers;
    final String ann;
    final String uid;
    final Activity main;

    CommunityStart(String role, java.util.function.Consumer<CommunityStart> seed) throws Exception {
        server = ServerSetup.start();
        walkers = server.addCommunity("Hill Walkers", "Walks every weekend", "", "");
        ann = server.addAccount("13800000041", null, "Ann");
        server.joinCommunity(ann, walkers);
        uid = server.addAccount("13800000042", "secret", "Bo");
        server.joinCommunity(uid, walkers);
        if (role != null) {
            server.setCommunityRole(walkers, uid, role);
        }
        seed.accept(this);
        AppDriver.logIn(uid, server.issueToken(uid));
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        main = driver.follow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertTrue(driver.waitFor(() -> AppDriver.findByText("Hill Walkers") != null, Duration.ofSeconds(10)));
    }

    /** Taps the community on the home list; its detail screen. */
    Activity openDetail() throws Exception {
        AppDriver.tapRow("Hill Walkers");
        return next(main);
    }

    /** Opens a route of the app from the screen in front, as its own screens do; the screen it starts. */
    Activity route(Activity from, String path, String... extras) throws Exception {
        com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build(path);
        for (int i = 0; i < extras.length; i += 2) {
            postcard.withString(extras[i], extras[i + 1]);
        }
        postcard.navigation(from);
        return next(from);
    }

    Activity next(Activity from) throws Exception {
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        return driver.follow(from);
    }

    /**
     * A tap as a person makes it on the text: it lands on the nearest clickable view that holds
     * it, apart from the last tap by more than the app's click throttle.
     */
    void tap(String text) throws InterruptedException {
        Thread.sleep(600);
        View view = AppDriver.findByText(text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + ": " + AppDriver.visibleTexts());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.idle(Duration.ofMillis(500));
    }

    /** Taps the text, and follows the screen that the tap starts. */
    Activity tapAndFollow(Activity from, String text) throws Exception {
        tap(text);
        return next(from);
    }

    /** Whether the latest toast shows the text. */
    static boolean toastShows(String text) {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null && holds(toast.getView(), text);
    }

    private static boolean holds(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean shows(String text) throws InterruptedException {
        return driver.waitFor(() -> AppDriver.findByText(text) != null, Duration.ofSeconds(10));
    }

    /** The first view of the type in the list row that shows the text. */
    static <T extends View> T inRow(String text, Class<T> type) {
        View row = AppDriver.findByText(text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return find(row, type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
