package com.velvatra.android.pt.chatroom;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.container.home.MainActivity;
import com.velvatra.android.pt.home.community.PtCommunityDetailActivity;
import com.velvatra.apiserver.ApiServer;

import app.res.ids.IdResources;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * A logged-in start for the chat room: the server with the community "Hill Walkers" that Ann and
 * the user Bo joined, the app started to its main screen; a tap on the community opens its screen
 * with its chat room.
 */
final class ChatRoomStart {
    final AppDriver driver = new AppDriver();
    final ApiServer server;
    final String walkers;
    final String chatId;
    final String ann;
    final String uid;
    final Activity main;
    /** The community screen that holds the chat room, once opened. */
    Activity room;

    ChatRoomStart(java.util.function.Consumer<ChatRoomStart> seed) throws Exception {
        server = ServerSetup.start();
        walkers = server.addCommunity("Hill Walkers", "Walks every weekend", "", "");
        chatId = server.chatId(walkers);
        ann = server.addAccount("13800000051", null, "Ann");
        server.joinCommunity(ann, walkers);
        uid = server.addAccount("13800000052", "secret", "Bo");
        server.joinCommunity(uid, walkers);
        seed.accept(this);
        AppDriver.logIn(uid, server.issueToken(uid));
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        main = driver.follow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertTrue(driver.waitFor(() -> AppDriver.findByText("Hill Walkers") != null, Duration.ofSeconds(10)));
    }

    /** Taps the community on the home list; its screen opens with its chat room. */
    void openRoom() throws Exception {
        Thread.sleep(600);
        AppDriver.tapRow("Hill Walkers");
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        room = driver.follow(main);
        assertTrue(String.valueOf(room), room instanceof PtCommunityDetailActivity);
        driver.idle(Duration.ofMillis(500));
    }

    /** Waits until the text shows on screen. */
    boolean shows(String text) throws InterruptedException {
        return driver.waitFor(() -> AppDriver.findByText(text) != null, Duration.ofSeconds(10));
    }

    /** Waits until the text shows in the chat room's message list. */
    boolean listShows(String text) throws InterruptedException {
        return driver.waitFor(() -> list() != null && AppDriver.findUnder(list(), text) != null, Duration.ofSeconds(10));
    }

    /** Waits until the text shows on the given screen. */
    boolean detailShows(Activity screen, String text) throws InterruptedException {
        return driver.waitFor(() -> AppDriver.findUnder(screen.getWindow().getDecorView(), text) != null, Duration.ofSeconds(10));
    }

    /** The chat room's message list, or null while the room is not open. */
    View list() {
        Fragment chat = room == null ? null : ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("CommunityFragment");
        return chat == null || chat.getView() == null ? null : chat.getView().findViewById(IdResources.chatRefreshLayout);
    }

    /** A long press on the row of the chat room's message list that shows the text. */
    void longPressRow(String text) throws InterruptedException {
        View view = AppDriver.findUnder(list(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + ": " + AppDriver.visibleTexts());
        }
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        driver.idle(Duration.ofMillis(300));
    }

    /** A tap on an emoji of the reaction popup that shows now (the first is 0). */
    void tapEmoji(int index) throws InterruptedException {
        Thread.sleep(600);
        for (View root : AppDriver.rootViews()) {
            com.velvatra.android.pt.ui.widget.PraiseView emojis = find(root, com.velvatra.android.pt.ui.widget.PraiseView.class);
            if (emojis != null) {
                emojis.getChildAt(index).performClick();
                driver.idle(Duration.ofMillis(300));
                return;
            }
        }
        throw new AssertionError("no reaction popup shows");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        driver.idle(Duration.ofMillis(300));
    }
}
