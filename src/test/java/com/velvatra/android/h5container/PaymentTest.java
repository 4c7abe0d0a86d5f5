package com.velvatra.android.h5container;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.H5PayActivity;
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
import static org.junit.Assert.assertTrue;

/**
 * G3: pay_openPayment opens the Alipay SDK's H5 pay page for the pay id; with no Alipay order
 * behind it the page closes unpaid and the page is told so. pay_openRechargePanel goes to the
 * cashier's recharge panel (a stand-in here), and the page gets its resultCode: no recharge made.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity openPage() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000023", "secret", "Cai");
        Activity main = PageDriver.startLoggedIn(driver, uid, server.issueToken(uid));
        return PageDriver.open(driver, main, "https://m.site-one.example/shop");
    }

    @Test
    public void paymentAndRechargeReportTheirResults() throws Exception {
        Activity page = openPage();
        H5WebView web = PageDriver.webView(page);

        String call = PageDriver.send(web, "pay_openPayment", "{\"payId\":\"pay-77\",\"price\":\"6.00\"}");
        Activity alipay = driver.follow(page);
        assertTrue(String.valueOf(alipay), alipay instanceof H5PayActivity);
        assertEquals("pay-77", alipay.getIntent().getStringExtra("payId"));
        assertTrue(alipay.isFinishing());
        driver.returnResult(alipay, page);

        JSONObject reply = PageDriver.reply(driver, web, call, Duration.ofSeconds(3));
        assertEquals(0, reply.getIntValue("code"));
        assertFalse(reply.getJSONObject("result").getBooleanValue("success"));

        JSONObject recharge = PageDriver.call(driver, web, "pay_openRechargePanel", "{\"rechargeType\":1}");
        assertEquals(0, recharge.getIntValue("code"));
        assertEquals(Activity.RESULT_CANCELED, recharge.getJSONObject("result").getIntValue("resultCode"));
    }
}
