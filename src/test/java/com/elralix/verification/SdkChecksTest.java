package com.elralix.verification;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.elralix.verification.ui.SlideActivity;
import com.elralix.verification.ui.VerifyResultActivity;
import com.velvatra.android.h5container.PageDriver;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * F6, F4 and F3, whose SDKs are not here: ID-card OCR gets its signature from the server and
 * answers the page with the SDK's failure; a face check (type 102, from the page) gets its order
 * from the server, the face SDK fails, the server's result is a failure and the page hears it once
 * the result screen closes; a face check of type 1 gets its order too, and the page hears the face
 * SDK's failure; a slider check (type 104) shows the error result.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkChecksTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checksWithoutTheirSdkEndOnTheirFailureResult() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000025", "secret", "Eve");
        Activity main = PageDriver.startLoggedIn(driver, uid, server.issueToken(uid));
        Activity page = PageDriver.open(driver, main, "https://m.site-one.example/verify");
        H5WebView web = PageDriver.webView(page);

        JSONObject ocr = PageDriver.call(driver, web, "app_openIdentityOCR", "{}").getJSONObject("result");
        assertFalse(ocr.getBooleanValue("success"));
        assertEquals(-2, ocr.getIntValue("errorCode"));
        assertTrue(ocr.getString("errorDetail"), ocr.getString("errorDetail").contains("not available"));

        String face = PageDriver.send(web, "app_verifyIdentity", "{\"scene\":3,\"verifyType\":102}");
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity faceResult = driver.follow(page);
        assertTrue(String.valueOf(faceResult), faceResult instanceof VerifyResultActivity);
        assertNotNull(AppDriver.findByText("认证失败"));
        assertNotNull(AppDriver.findByText("安全验证未通过，请稍后重试"));
        AppDriver.findByText("返回").performClick();
        driver.destroyFinished();
        assertFalse(PageDriver.reply(driver, web, face, Duration.ofSeconds(3)).getJSONObject("result").getBooleanValue("success"));

        // Type 1 (FaceVerifier2's own flow): the order goes to the face SDK, which fails here.
        JSONObject faceOne = PageDriver.call(driver, web, "app_verifyIdentity", "{\"scene\":3,\"verifyType\":1}").getJSONObject("result");
        assertFalse(faceOne.getBooleanValue("success"));
        assertEquals(-3, faceOne.getIntValue("errorCode"));

        ARouter.getInstance().build("/verification/start").withString("scene", "3").withString("verifyType", "104").navigation(page);
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity start = driver.follow(page);
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity slide = driver.follow(start);
        assertTrue(String.valueOf(slide), slide instanceof SlideActivity);
        Activity slideResult = driver.follow(slide);
        assertTrue(String.valueOf(slideResult), slideResult instanceof VerifyResultActivity);
        assertNotNull(AppDriver.findByText("验证出错，请稍后重试"));
        AppDriver.findByText("返回").performClick();
        driver.destroyFinished();
        assertTrue(driver.waitFor(start::isFinishing, Duration.ofSeconds(3)));
    }
}
