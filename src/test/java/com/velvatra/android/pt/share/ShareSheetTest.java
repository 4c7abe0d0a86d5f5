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

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The share sheet of a web page (the channels it asks for): its QQ and WeChat items come from the
 * share components that the share service registered; a tap opens the share page, whose component
 * finds the app not installed and closes the page (QQ tells the user so).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void socialItemsReachTheirComponentsNotInstalledPath() throws Exception {
        AppDriver.logIn("10001", "token-1");
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        FragmentActivity main = (FragmentActivity) driver.follow(splash);

        for (String label : new String[]{"QQ好友", "朋友圈"}) {
            openSheet(main);
            tapItem(label);
            assertTrue(label, driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
            Activity share = driver.follow(main);
            assertTrue(String.valueOf(share), share instanceof SharePanelActivity);
            assertTrue(label, driver.waitFor(share::isFinishing, Duration.ofSeconds(10)));
            if (label.startsWith("QQ")) {
                assertTrue(toastSays("检测到您手机未安装QQ，暂不能分享。"));
            }
        }
    }

    private void openSheet(FragmentActivity main) {
        ShareModel model = new ShareModel();
        model.title = "Community 1001";
        model.desc = "A community page";
        model.url = "https://h5.site-nine.example/community/1001";
        model.wechatType = 101;
        model.qqType = 106;
        // The channels that a web page asks for (H5ShareModule passes them on as they stand).
        new SharePanel.Builder(model).setChannelNames(java.util.Arrays.asList("wechatFriends", "timeline")).build().showDialog(main.getSupportFragmentManager());
        driver.idle(Duration.ofSeconds(1));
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
