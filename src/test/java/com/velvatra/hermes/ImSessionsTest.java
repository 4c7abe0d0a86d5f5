/*
 * Holds three independent checks. The first seeds a system message before login, launches the app
 * and waits for the bell badge to read 1; a second message sent while the app runs must raise it
 * to 2. The second check races a late server ack against cancelAll on the pending-message queue.
 * The third checks that a video attachment's cover URL survives a round trip through its JSON.
 */
package com.velvatra.hermes;

import android.app.Activity;
import android.view.View;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.hermes.channel.attachment.VideoAttachment;
import com.velvatra.imservice.IMessage;
import com.velvatra.imservice.model.SessionInfo;
import com.velvatra.lib.reddot.view.BadgeView;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.session.MessageFactory;
import app.message3.PendingMessageQueue;
import callback2.ValueCallback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * E3: after login the Hermes IM logs in and syncs the account's sessions; a system message that
 * came while the user was away, and one that arrives live over NIM, count as unread on the home
 * screen's bell.
 */
@RunWith(RobolectricTestRunner.class)
// the app keeps its state in static singletons: the start runs first, in a fresh JVM
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ImSessionsTest {
    /**
     * Sender id of the system session, whose messages feed the bell badge.
     */
    private static final String SYSTEM = "100_100100001";
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void receivedMessagesCountAsUnread() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000021", null, "Ivy");
        // Sent before login, so it is waiting when the IM syncs after logIn.
        server.sendImMessage(SYSTEM, "System", uid, "Welcome to the community");
        AppDriver.logIn(uid, server.issueToken(uid));

        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        Activity main = driver.follow(splash);
        BadgeView badge = main.findViewById(R.id.badgeViewNotice);
        // Up to 20 seconds, since the IM login and the session sync run asynchronously after
        // launch. The badge must both be visible and read 1.
        assertTrue(driver.waitFor(() -> badge.getVisibility() == View.VISIBLE
                && "1".contentEquals(badge.getBadgeTextView().getText()), Duration.ofSeconds(20)));

        // Sent while the app is running, so it arrives live rather than through the sync.
        server.sendImMessage(SYSTEM, "System", uid, "Your post was featured");
        assertTrue(driver.waitFor(() -> "2".contentEquals(badge.getBadgeTextView().getText()), Duration.ofSeconds(10)));
    }

    @Test
    public void unsentMessagesFailOnCancelEvenWhenAnAckLandsMeanwhile() {
        // Both messages belong to one session and are queued in this order.
        IMessage first = MessageFactory.INSTANCE.createTextMessage(new SessionInfo("friend1"), "Hello", 0);
        IMessage second = MessageFactory.INSTANCE.createTextMessage(new SessionInfo("friend1"), "Are you there?", 0);
        List<String> secondResults = new CopyOnWriteArrayList<>();
        PendingMessageQueue.INSTANCE.enqueue(first, null, new ValueCallback2<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
            }

            @Override
            public void onFailure(Throwable error) {
                // Only the cancellation failure triggers the race: a separate thread completes the
                // second message as sent while cancelAll is still running, and this callback waits
                // up to one second for it.
                if ("Exit Clear".equals(error.getMessage())) {
                    // the server's ack for the second message arrives on the socket thread meanwhile
                    Thread ack = new Thread(() -> PendingMessageQueue.INSTANCE.complete(second.getUuid(), true, null));
                    ack.start();
                    try {
                        ack.join(1000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        PendingMessageQueue.INSTANCE.enqueue(second, null, new ValueCallback2<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                secondResults.add("sent");
            }

            @Override
            public void onFailure(Throwable error) {
                secondResults.add(error.getMessage());
            }
        });
        // cancelAll fails the first message, whose callback starts the ack, and then reaches the
        // second. The list is read right after cancelAll returns, so the second callback must
        // already have run, and it must have failed rather than succeeded.
        PendingMessageQueue.INSTANCE.cancelAll();
        assertEquals("Exit Clear", secondResults.get(0));
    }

    @Test
    public void videoAttachmentKeepsTheStoredCover() {
        // getThumbUrl gives back the stored coverUrl.
        VideoAttachment video = new VideoAttachment("{\"url\":\"http://cdn/v.mp4\",\"dur\":5,\"coverUrl\":\"http://cdn/v.jpg\"}");
        assertEquals("http://cdn/v.jpg", video.getThumbUrl());
        // toJson(false) and a fresh parse keep the same cover.
        assertEquals("http://cdn/v.jpg", new VideoAttachment(video.toJson(false)).getThumbUrl());
    }
}
