package com.velvatra.android.pt.upload;

import android.webkit.WebView;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * When the upload service hands out Qiniu credentials, the page's upload goes through the Qiniu
 * uploader: the page gets the URL of the stored key, which downloads the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class QiniuUploadTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerSetup.start();
        server.setUploadSupplier("qiniu");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void qiniuUploadGetsTheUrlOfTheStoredBytes() throws Exception {
        String uid = server.addAccount("13800000023", null, "Qiniu");
        WebView page = H5UploadTest.openPage(driver, uid, server.issueToken(uid));

        H5UploadTest.callBridge(page);
        H5UploadTest.assertServedBack(driver, page, server);
    }
}
