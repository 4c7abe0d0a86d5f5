/*
 * Checks that someone dropped from the community cannot comment on a wiki entry. The wiki is
 * seeded as in WikiArticleTest, and the member is blacklisted on the server after the room has
 * opened. Tapping the comment bar on the opened entry must then show a toast instead of a comment
 * box.
 */
package com.velvatra.android.pt.chatroom;

import android.app.Activity;

import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.res.ids.IdResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * B12: one who is no longer a member of the community is told so on the article's comment bar
 * and gets no comment box.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiCommentRefusedTest {
    private ChatRoomStart start;
    private String entry;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void oneNoLongerAMemberCannotComment() throws Exception {
        start = new ChatRoomStart(s -> entry = WikiArticleTest.seedWiki(s));
        start.openRoom();
        start.tap("Trail wiki");
        start.server.blacklistMember(start.walkers, start.uid);
        Activity article = WikiArticleTest.openEntry(start, entry);
        // The windows are counted before the tap. A comment box opening as a dialog or popup would
        // add a root view, so an equal count afterwards means none opened.
        int windows = AppDriver.rootViews().size();
        article.findViewById(IdResources.llEdit).performClick();
        start.driver.idle(Duration.ofMillis(500));
        assertTrue(AppDriver.toastShows("Join the community to comment"));
        assertEquals(windows, AppDriver.rootViews().size());
    }
}
