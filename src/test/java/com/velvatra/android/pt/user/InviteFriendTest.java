package com.velvatra.android.pt.user;

import android.Manifest;
import android.app.Activity;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.user.activity.InviteQrCodeActivity;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.share.share.SharePanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D10: the invite button that the server names on the mine page opens the QR poster page; once
 * the page has loaded (the WebView's part, done here as a page would report it), the poster is
 * saved as an image, once the storage right is granted at the system prompt, and offered to the
 * share panel.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = MinePage.serverWithAccount("13800000017", "pass1717", "Quin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void posterIsSavedAndOfferedToShare() throws Exception {
        Activity mine = MinePage.open(driver);
        TextView nickname = mine.findViewById(R.id.tvNickName);
        assertTrue(driver.waitFor(() -> "Quin".contentEquals(nickname.getText()), Duration.ofSeconds(10)));
        Activity invite = driver.open(mine, mine.findViewById(R.id.btnInvite));
        assertTrue(String.valueOf(invite), invite instanceof InviteQrCodeActivity);

        loadPoster(driver, invite);

        // The first save is refused at the system prompt: nothing is stored; the second is granted
        // and stores the poster once.
        invite.findViewById(R.id.itvSave).performClick();
        driver.answerPrompt(invite, false);
        assertTrue(driver.waitFor(() -> AppDriver.toastShows("保存失败"), Duration.ofSeconds(10)));
        invite.findViewById(R.id.itvSave).performClick();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                driver.answerPrompt(invite, true));
        assertTrue(driver.waitFor(() -> AppDriver.toastShows("二维码已保存到相册"), Duration.ofSeconds(10)));
        driver.idle(Duration.ofSeconds(2));
        assertEquals(1, shadowOf(invite.getContentResolver()).getInsertStatements().stream()
                .filter(insert -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())).count());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .filter(toast -> toast.getView() != null && "二维码已保存到相册".contentEquals(
                        ((TextView) toast.getView().findViewById(R.id.messageText)).getText())).count());
        File poster = new File(invite.getExternalCacheDir(), "shareImgCache");
        assertTrue(poster.isDirectory() && poster.listFiles().length == 1 && poster.listFiles()[0].length() > 0);

        invite.findViewById(R.id.itvShare).performClick();
        assertTrue(driver.waitFor(() -> ((androidx.fragment.app.FragmentActivity) invite).getSupportFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof SharePanel), Duration.ofSeconds(5)));
    }

    /** Waits for the invite page's web page and ends its loading, as the web view does. */
    static void loadPoster(AppDriver driver, Activity invite) throws InterruptedException {
        WebView page = findWebView(invite.getWindow().getDecorView());
        assertTrue(driver.waitFor(() -> page.getUrl() != null && page.getUrl().endsWith("/bixinInviteQr"), Duration.ofSeconds(5)));
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        driver.idle(Duration.ofSeconds(1));
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
