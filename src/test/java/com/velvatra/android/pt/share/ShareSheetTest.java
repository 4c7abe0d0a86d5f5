package com.velvatra.android.pt.share;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.share.share.SharePanel;
import com.velvatra.share.share.SharePanelActivity;
import com.velvatra.share.share.model.ShareModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The share sheet: the community sheet offers every channel whose share component the share
 * service registered, a web page's sheet the channels it asks for, each item under its own name;
 * a tap opens the share page with the item's own channel, whose component finds the app not
 * installed and closes the page (QQ tells the user so).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    private static final List<String> LABELS = Arrays.asList("微信好友", "朋友圈", "QQ好友", "QQ空间", "动态");
    private final AppDriver driver = new AppDriver();

    @Test
    public void eachItemSharesToItsOwnChannel() throws Exception {
        AppDriver.logIn("10001", "token-1");
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        FragmentActivity main = (FragmentActivity) driver.follow(splash);

        openSheet(main, null);
        assertEquals(Arrays.asList("微信好友", "朋友圈", "QQ好友", "QQ空间"), shownLabels());
        assertSharesTo(main, "QQ空间", "qqZone");

        // The channels that a web page asks for (H5ShareModule passes them on as they stand).
        List<String> asked = Arrays.asList("wechatFriends", "wechatMoment", "qqFriends", "timeline");
        openSheet(main, asked);
        assertEquals(Arrays.asList("微信好友", "朋友圈", "QQ好友", "动态"), shownLabels());
        assertSharesTo(main, "微信好友", "wechatFriends");
        for (String[] item : new String[][]{{"朋友圈", "wechatMoment"}, {"QQ好友", "qqFriends"}}) {
            openSheet(main, asked);
            assertSharesTo(main, item[0], item[1]);
        }
        assertTrue(toastSays("检测到您手机未安装QQ，暂不能分享。"));
    }

    private void openSheet(FragmentActivity main, List<String> channels) {
        ShareModel model = new ShareModel();
        model.title = "Community 1001";
        model.desc = "A community page";
        model.url = "https://h5.site-nine.example/community/1001";
        model.wechatType = 101;
        model.qqType = 106;
        new SharePanel.Builder(model).setChannelNames(channels).build().showDialog(main.getSupportFragmentManager());
        driver.idle(Duration.ofSeconds(1));
    }

    /** The share items' labels on screen, in order. */
    private static List<String> shownLabels() {
        List<String> shown = new ArrayList<>(AppDriver.visibleTexts());
        shown.retainAll(LABELS);
        return shown;
    }

    /** Taps the item: the share page opens with the channel and closes as its component reports. */
    private void assertSharesTo(FragmentActivity main, String label, String channel) throws Exception {
        tapItem(label);
        assertTrue(label, driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
        Activity share = driver.follow(main);
        assertTrue(String.valueOf(share), share instanceof SharePanelActivity);
        assertEquals(channel, ((ShareModel) share.getIntent().getSerializableExtra("shareModel")).channel);
        assertTrue(label, driver.waitFor(share::isFinishing, Duration.ofSeconds(10)));
        driver.destroyFinished();
    }

    /** Taps the sheet's item whose label is the given one (the item view, as a finger would). */
    private static void tapItem(String label) {
        View view = AppDriver.findByText(label);
        assertNotNull(label + " in " + AppDriver.visibleTexts(), view);
        ViewParent parent = view.getParent();
        while (!(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        view.performClick();
    }

    private static boolean toastSays(String text) {
        for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && says(toast.getView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean says(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (says(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
