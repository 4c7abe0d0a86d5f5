package com.velvatra.android.pt.chatroom;

import android.app.Activity;
import android.webkit.WebView;

import com.velvatra.android.h5container.PageDriver;
import com.velvatra.android.pt.chatroom.detail.ui.activity.StrategyDetailActivity;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.res.ids.IdResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B12: the room's wiki tab shows the wiki page and, on Help, the disclaimer; an entry that the
 * page opens shows its article with its comments, and a comment written under the article is
 * posted to the entry and shows among its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiArticleTest {
    private ChatRoomStart start;
    private String entry;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void articleShowsCommentsAndTakesOne() throws Exception {
        start = new ChatRoomStart(s -> entry = seedWiki(s));
        start.openRoom();
        start.tap("Trail wiki");
        start.tap("Help");
        assertTrue(start.shows("Check the weather yourself"));
        assertTrue(start.shows("About the wiki"));
        start.tap("OK");

        Activity article = openEntry(start, entry);
        assertEquals("https://m.site-one.example/wiki/ridge", shadowOf((WebView) PageDriver.webView(article)).getLastLoadedUrl());
        start.tap("Comments");
        assertTrue(AppDriver.visibleTexts().toString(), start.detailShows(article, "Bring water"));

        start.tap("Detail");
        article.findViewById(IdResources.llEdit).performClick();
        start.driver.idle(Duration.ofMillis(500));
        AppDriver.type("Write a comment", "Great view");
        start.tap("Send");
        assertTrue(start.driver.waitFor(() -> ((List<?>) start.server.chatMessageState(entry).get("replies")).contains("Great view"),
                Duration.ofSeconds(10)));
        assertTrue(start.detailShows(article, "Great view"));
        assertTrue(start.detailShows(article, "Bring water"));
    }

    /** Gives the room a wiki tab, "Trail wiki", and an entry with one comment; the entry's id. */
    static String seedWiki(ChatRoomStart s) {
        s.server.setChatWiki(s.walkers, "Trail wiki", "https://m.site-one.example/wiki");
        s.server.setWikiDisclaimer("About the wiki", "Written by members", "Disclaimer", "Check the weather yourself");
        String entry = s.server.addWikiEntry(s.walkers, s.ann, "Ridge route");
        s.server.replyToChatMessage(entry, s.ann, "Bring water");
        return entry;
    }

    /** The wiki page opens the entry through the app's bridge; the article's screen. */
    static Activity openEntry(ChatRoomStart start, String entry) throws Exception {
        PageDriver.send(PageDriver.webView(start.room), "pt_game_entry",
                "{\"entryId\":\"" + entry + "\",\"entryUrl\":\"https://m.site-one.example/wiki/ridge\"}");
        assertTrue(start.driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity article = start.driver.follow(start.room);
        assertTrue(String.valueOf(article), article instanceof StrategyDetailActivity);
        start.driver.idle(Duration.ofMillis(500));
        return article;
    }
}
