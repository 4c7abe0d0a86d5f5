package com.velvatra.android.pt.home;

import android.app.Activity;

import com.velvatra.share.share.SharePanelActivity;
import com.velvatra.share.share.model.ShareModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * B18: "Invite" on the community screen opens the chat room's share dialog through its share
 * service; "Share link" there offers the share channels, and a channel gets the community's link.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityShareTest {
    private CommunityStart start;

    @After
    public void tearDown() {
        start.server.stop();
    }

    @Test
    public void inviteSharesTheCommunityLink() throws Exception {
        start = new CommunityStart(null, s -> { });
        Activity detail = start.openDetail();
        start.tap("Invite");
        assertTrue(start.shows("Share link"));
        start.tap("Share link");
        Activity share = start.tapAndFollow(detail, "QQ好友");
        assertTrue(String.valueOf(share), share instanceof SharePanelActivity);
        ShareModel model = (ShareModel) share.getIntent().getSerializableExtra("shareModel");
        assertEquals("Hill Walkers", model.title);
        assertEquals("https://h5.app.example/community?communityId=" + start.walkers, model.url);
    }
}
