package com.velvatra.android.pt.home;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** B14: "Related to me" on the community screen lists the interactions the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class RelatedToMeTest {
    private CommunityStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void relatedToMeListsTheUsersInteractions() throws Exception {
        start = new CommunityStart(null, s -> s.server.addInteraction(s.walkers, s.uid, s.ann, "See you at the lake"));
        start.openDetail();
        start.tap("Related to me");
        assertTrue(start.shows("See you at the lake"));
        assertTrue(start.shows("Ann"));
    }
}
