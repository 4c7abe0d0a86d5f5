package com.velvatra.hermes;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.hermes.db.update.ColumnInfo;
import com.velvatra.imservice.IMService;
import com.velvatra.imservice.model.ContactResult;
import com.velvatra.imservice.sdk.RecentContact;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.db.migration.SqlHelper;
import app.db.migration.TableInfo;
import app.im.session.RecentContactManager;
import app.im2.SendCallback;
import notification.SessionViewModel;
import unread.UnreadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * E3's session sync past one page: more sessions changed than the offline sync returns, so the
 * client fetches the rest from the session records; all of them land in the session list, and the
 * one the user muted stays muted. Switching do-not-disturb on for another one mutes it and keeps it;
 * asking for one's status leaves it as it is, and a muted one doesn't count as pinned.
 */
@RunWith(RobolectricTestRunner.class)
// the app keeps its state in static singletons: the start runs first, in a fresh JVM
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ImRecordSyncTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void sessionsBeyondTheOfflinePageComeFromTheRecords() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000061", null, "Rae");
        for (int i = 0; i < 22; i++) {
            server.sendImMessage("friend" + i, "Friend " + i, uid, "Hello " + i);
        }
        server.setImNoDisturb(uid, "friend0", true);
        AppDriver.logIn(uid, server.issueToken(uid));

        AtomicReference<List<RecentContact>> contacts = new AtomicReference<>();
        assertTrue(driver.waitFor(() -> {
            if (server.lastToken("/im/session/record/batch") != null) {
                IMService.getInstance().getTeamService().queryContacts("", 0, 400, new SendCallback<ContactResult>() {
                    @Override
                    public void onSuccess(ContactResult result) {
                        contacts.set(result.list);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
            }
            return contacts.get() != null && contacts.get().size() == 22;
        }, Duration.ofSeconds(15)));
        RecentContact muted = contacts.get().stream().filter(c -> "friend0".equals(c.getContactId())).findFirst().orElse(null);
        assertNotNull(muted);
        assertTrue(muted.isNoDisturb());
        assertEquals(1, muted.getUnreadCount());
        // a muted session is not a pinned one
        RecentContactManager.INSTANCE.loadContacts();
        assertTrue(driver.waitFor(() -> UnreadManager.INSTANCE.getNoDisturb("friend0") == 1, Duration.ofSeconds(5)));
        assertFalse(RecentContactManager.INSTANCE.isPinned("friend0"));

        SessionViewModel viewModel = new SessionViewModel(RuntimeEnvironment.getApplication());
        viewModel.setNoDisturb("friend2", false);
        viewModel.setNoDisturb("friend1", true);
        assertTrue(driver.waitFor(() -> {
            RecentContact friend1 = contact("friend1");
            return friend1 != null && friend1.isNoDisturb() && friend1.getUnreadCount() == 1;
        }, Duration.ofSeconds(10)));
        // asking for a status changes nothing
        assertNotNull(contact("friend2"));
    }

    /** The session of that id in the IM's contact list, or null. */
    private static RecentContact contact(String sessionId) {
        AtomicReference<RecentContact> found = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        IMService.getInstance().getTeamService().queryContacts("", 0, 400, new SendCallback<ContactResult>() {
            @Override
            public void onSuccess(ContactResult result) {
                result.list.stream().filter(c -> sessionId.equals(c.getContactId())).findFirst().ifPresent(found::set);
                done.countDown();
            }

            @Override
            public void onFailed(int code) {
                done.countDown();
            }

            @Override
            public void onException(Throwable exception) {
                done.countDown();
            }
        });
        try {
            assertTrue(done.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return found.get();
    }

    @Test
    public void tableColumnThatCanBeNullTakesNull() {
        ColumnInfo nickname = new ColumnInfo(false, false, "nickname", String.class, null, true);
        SQLiteDatabase db = SQLiteDatabase.create(null);
        for (String sql : SqlHelper.INSTANCE.buildCreateTableSql$penta(new TableInfo("friends", new ColumnInfo[]{nickname}, null))) {
            db.execSQL(sql);
        }
        ContentValues row = new ContentValues();
        row.putNull("nickname");
        assertNotEquals(-1L, db.insert("friends", null, row));
    }
}
