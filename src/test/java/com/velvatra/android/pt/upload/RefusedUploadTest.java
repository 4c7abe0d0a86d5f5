/*
 * Opens the upload page as a logged-in user through H5UploadTest's helpers, sets the upload
 * credential lifetime to zero, and calls the bridge upload. The expected outcome is a failure
 * toast, with no callback script evaluated on the page. toastSays and says search the latest
 * toast's view tree for a TextView with exactly the given text.
 */
package com.velvatra.android.pt.upload;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * Upload credentials that have expired when they reach the storage are refused there: the page's
 * upload ends in the plugin's own failure message, and no URL goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RefusedUploadTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerSetup.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void expiredCredentialsShowTheUploadFailure() throws Exception {
        String uid = server.addAccount("13800000022", null, "Refused");
        WebView page = H5UploadTest.openPage(driver, uid, server.issueToken(uid));
        // Set after the page opens and before the bridge call, so only the credentials for this
        // upload get the zero lifetime.
        server.setUploadCredentialLifetime(0);

        H5UploadTest.callBridge(page);
        // getLatestToast is null until a toast appears; toastSays returns false then, so the wait
        // keeps polling.
        assertTrue(driver.waitFor(() -> toastSays(ShadowToast.getLatestToast(), "上传失败"), Duration.ofSeconds(20)));
        // No evaluated script may contain the callback, so the page never received a URL;
        // String.valueOf makes a missing script read as "null".
        assertTrue(!String.valueOf(org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascript()).contains("callbackToWeb"));
    }

    private static boolean toastSays(Toast toast, String text) {
        // A toast without a custom view passes null to says, which matches no text.
        return toast != null && says(toast.getView(), text);
    }

    /**
     * Walks the view tree depth-first and stops at the first TextView whose characters equal the
     * text.
     */
    private static boolean says(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (says(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
