package com.velvatra.android.h5container;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.android.pt.album.preview.PictureModel;
import com.velvatra.android.pt.album.preview.PtPicturePreviewActivity;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.h5.BxH5Activity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G2: from a whitelisted page, one action of each plugin family answers the page with its JSON
 * reply (or shows what it shows); an action that no plugin takes gets the UNIMPLEMENTED reply.
 * G4 rides along with the pt_ plugins: authCodeHeadless gets an OAuth code from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeActionsTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachPluginFamilyAnswersThePage() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000022", "secret", "Bea");
        String token = server.issueToken(uid);
        server.putConfig("h5Banner", "spring");
        Activity main = PageDriver.startLoggedIn(driver, uid, token);
        Activity page = PageDriver.open(driver, main, "https://m.site-one.example/actions");
        H5WebView web = PageDriver.webView(page);

        JSONObject user = PageDriver.call(driver, web, "account_userInfo", "{}");
        assertEquals(uid, user.getJSONObject("result").getString("uid"));
        assertEquals("Bea", user.getJSONObject("result").getString("nickName"));
        assertEquals("Penta", PageDriver.call(driver, web, "app_getAppInfo", "{}").getJSONObject("result").getString("appName"));
        assertEquals("Android", PageDriver.call(driver, web, "device_getDeviceInfo", "{}").getJSONObject("result").getString("os"));
        assertEquals(0, PageDriver.call(driver, web, "log_trackEvent", "{\"event\":\"open\",\"data\":{\"page\":\"actions\"}}").getIntValue("code"));

        // network_mapi goes through the app's network layer (its session header) to the server.
        JSONObject mapi = PageDriver.call(driver, web, "network_mapi",
                "{\"url\":\"https://api.site-three.example/config/client/appconfig\",\"method\":\"POST\",\"params\":\"{}\"}");
        assertEquals("8000", mapi.getString("code"));
        assertEquals("spring", mapi.getJSONObject("result").getString("h5Banner"));
        assertEquals(app.user2.UserManager.getInstance().getAccessToken(), server.lastToken("/config/client/appconfig"));

        PageDriver.send(web, "ui_showToast", "{\"message\":\"Saved\",\"type\":2}");
        driver.idle(Duration.ofMillis(300));
        assertTrue(AppDriver.toastShows("Saved"));

        String confirm = PageDriver.send(web, "ui_showConfirm", "{\"title\":\"Leave\",\"msg\":\"Sure?\",\"cancelButtonText\":\"No\",\"okButtonText\":\"Yes\"}");
        driver.idle(Duration.ofMillis(300));
        AppDriver.findByText("Yes").performClick();
        assertEquals("ok", PageDriver.reply(driver, web, confirm, Duration.ofSeconds(3)).getJSONObject("result").getString("clickResult"));

        String sheet = PageDriver.send(web, "ui_showActionSheet", "{\"title\":\"Pick\",\"buttonList\":\"[\\\"Edit\\\",\\\"Delete\\\"]\"}");
        driver.idle(Duration.ofMillis(300));
        AppDriver.findByText("Delete").performClick();
        assertEquals(1, PageDriver.reply(driver, web, sheet, Duration.ofSeconds(3)).getJSONObject("result").getIntValue("clickResult"));

        PageDriver.call(driver, web, "image_previewImage", "{\"urls\":[\"https://m.site-one.example/a.png\",\"https://m.site-one.example/b.png\"],\"current\":\"https://m.site-one.example/b.png\"}");
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PtPicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<PictureModel> pictures = preview.getParcelableArrayListExtra("data");
        assertEquals("https://m.site-one.example/b.png", pictures.get(preview.getIntExtra("position", -1)).previewUrl);

        // share_openSharePicker: the share sheet; QQ is not installed here, and the page hears so.
        String share = PageDriver.send(web, "share_openSharePicker", "{\"title\":\"Spring\",\"desc\":\"Join\",\"link\":\"https://m.site-one.example/s\"}");
        driver.idle(Duration.ofSeconds(1));
        AppDriver.tapRow("QQ好友");
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
        Activity sharePage = driver.follow(page);
        assertTrue(driver.waitFor(sharePage::isFinishing, Duration.ofSeconds(10)));
        JSONObject shared = PageDriver.reply(driver, web, share, Duration.ofSeconds(5)).getJSONObject("result");
        assertFalse(shared.getBooleanValue("success"));
        assertEquals("qqFriends", shared.getString("channel"));
        driver.destroyFinished();

        // pt_ plugins: the game entry opens its link, the game device info carries the device id.
        PageDriver.send(web, "pt_game_entry", "{\"entryUrl\":\"bixin://npage/webpage/entry?url=https%3A%2F%2Fm.site-one.example%2Fgame\"}");
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity game = driver.follow(page);
        assertTrue(String.valueOf(game), game instanceof BxH5Activity);
        assertEquals("https://m.site-one.example/game", shadowOf((WebView) PageDriver.webView(game)).getLastLoadedUrl());
        String deviceId = app.webview.H5Container.getDownloader().getDeviceId();
        // The location right is refused at the system prompt: the info comes without a location.
        String info = PageDriver.send(web, "getDeviceInfoForGame", "{}");
        driver.answerPrompt(page, false);
        assertEquals(deviceId, PageDriver.reply(driver, web, info, Duration.ofSeconds(5)).getJSONObject("result").getString("deviceId"));

        // G4: the game open API's headless auth gets a code that the server issued to this account.
        server.addOAuthClient("game-1", "https://game.example/cb");
        JSONObject auth = PageDriver.call(driver, web, "authCodeHeadless",
                "{\"client_id\":\"game-1\",\"response_type\":\"code\",\"redirect_uri\":\"https://game.example/cb\"}");
        assertEquals(uid, server.oauthCodeAccount(auth.getJSONObject("result").getString("code")));

        assertEquals(-10001, PageDriver.call(driver, web, "no_such_action", "{}").getIntValue("code"));

        assertEquals(0, PageDriver.call(driver, web, "page_close", "{}").getIntValue("code"));
        assertTrue(page.isFinishing());
    }
}
