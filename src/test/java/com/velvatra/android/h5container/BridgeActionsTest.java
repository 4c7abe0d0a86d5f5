/*
 * Drives one logged-in H5 page through its JS bridge. Each PageDriver.call or send names an action
 * and passes a JSON argument string. Checks read the reply's code or result fields. For actions
 * that show UI, send returns an id, the test taps the shown dialog or sheet, and reply then waits
 * for that id's answer. The ApiServer from ServerSetup backs the account, config, upload storage
 * and OAuth checks. WeChat is faked as an installed, signed package, and its answer is sent back
 * through the SDK's message channel into WXEntryActivity.
 */
package com.velvatra.android.h5container;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.elralix.ui.widget.spinnerwheel.AbstractWheel;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velbevio.penta.R;
import com.velbevio.penta.wxapi.WXEntryActivity;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.android.pt.album.preview.PictureModel;
import com.velvatra.android.pt.album.preview.PtPicturePreviewActivity;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.android.pt.h5.BxH5Activity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.location.LocationCallbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G2: from a whitelisted page, one action of each plugin family answers the page with its JSON
 * reply (or shows what it shows); an action that no plugin takes gets the UNIMPLEMENTED reply.
 * G4 rides along with the pt_ plugins: authCodeHeadless gets an OAuth code from the server.
 * A plain link share reaches an installed WeChat as a web page, and WeChat's answer the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeActionsTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        server.stop();
        // The test sets this property for the share image. Clearing it keeps it from leaking into
        // later tests in the same JVM.
        System.clearProperty("upload.storage.dir");
    }

    @Test
    public void eachPluginFamilyAnswersThePage() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000022", "secret", "Bea");
        String token = server.issueToken(uid);
        // This config value is read back later through network_mapi, which shows the request
        // really reached this server.
        server.putConfig("h5Banner", "spring");
        Activity main = PageDriver.startLoggedIn(driver, uid, token);
        Activity page = PageDriver.open(driver, main, "https://m.site-one.example/actions");
        H5WebView web = PageDriver.webView(page);

        JSONObject user = PageDriver.call(driver, web, "account_userInfo", "{}");
        assertEquals(uid, user.getJSONObject("result").getString("uid"));
        assertEquals("Bea", user.getJSONObject("result").getString("nickName"));
        // The token handed to the page must equal the one the app's user manager holds.
        assertEquals(app.user2.UserManager.getInstance().getAccessToken(), user.getJSONObject("result").getString("accessToken"));
        assertEquals("Penta", PageDriver.call(driver, web, "app_getAppInfo", "{}").getJSONObject("result").getString("appName"));
        assertEquals("Android", PageDriver.call(driver, web, "device_getDeviceInfo", "{}").getJSONObject("result").getString("os"));
        assertEquals(0, PageDriver.call(driver, web, "log_trackEvent", "{\"event\":\"open\",\"data\":{\"page\":\"actions\"}}").getIntValue("code"));

        // network_mapi goes through the app's network layer (its session header) to the server.
        JSONObject mapi = PageDriver.call(driver, web, "network_mapi",
                "{\"url\":\"https://api.site-three.example/config/client/appconfig\",\"method\":\"POST\",\"params\":\"{}\"}");
        assertEquals("8000", mapi.getString("code"));
        assertEquals("spring", mapi.getJSONObject("result").getString("h5Banner"));
        // The server saw the app's own access token on this path, so the request went through the
        // app's network layer and not straight from the page.
        assertEquals(app.user2.UserManager.getInstance().getAccessToken(), server.lastToken("/config/client/appconfig"));
        // Params that are no JSON: the page hears that the request failed.
        assertEquals(8020, PageDriver.call(driver, web, "network_mapi",
                "{\"url\":\"https://api.site-three.example/config/client/appconfig\",\"method\":\"POST\",\"params\":\"{\"}").getIntValue("code"));

        // send does not wait for a reply. The idle lets the main looper post the toast before it
        // is checked.
        PageDriver.send(web, "ui_showToast", "{\"message\":\"Saved\",\"type\":2}");
        driver.idle(Duration.ofMillis(300));
        assertTrue(AppDriver.toastShows("Saved"));
        // The save-to-album toast from a worker thread shows, and the worker goes on.
        Thread worker = new Thread(() -> app.event.ToastUtil.showToast("保存图片成功"));
        worker.setDaemon(true);
        worker.start();
        worker.join(5000);
        assertFalse(worker.isAlive());
        // The toast from the worker is handled on the main looper, so it shows only after this
        // idle.
        driver.idle(Duration.ofMillis(300));
        assertTrue(AppDriver.toastShows("保存图片成功"));

        String confirm = PageDriver.send(web, "ui_showConfirm", "{\"title\":\"Leave\",\"msg\":\"Sure?\",\"cancelButtonText\":\"No\",\"okButtonText\":\"Yes\"}");
        driver.idle(Duration.ofMillis(300));
        AppDriver.findByText("Yes").performClick();
        // Tapping the button named by okButtonText answers "ok".
        assertEquals("ok", PageDriver.reply(driver, web, confirm, Duration.ofSeconds(3)).getJSONObject("result").getString("clickResult"));

        // buttonList is a JSON array encoded as a string inside the JSON argument, which explains
        // the doubled escaping.
        String sheet = PageDriver.send(web, "ui_showActionSheet", "{\"title\":\"Pick\",\"buttonList\":\"[\\\"Edit\\\",\\\"Delete\\\"]\"}");
        driver.idle(Duration.ofMillis(300));
        AppDriver.findByText("Delete").performClick();
        // The answer is the zero-based index of the tapped button: "Delete" is second, so 1.
        assertEquals(1, PageDriver.reply(driver, web, sheet, Duration.ofSeconds(3)).getJSONObject("result").getIntValue("clickResult"));
        // Without a button list the sheet offers the cancel item alone.
        sheet = PageDriver.send(web, "ui_showActionSheet", "{\"title\":\"Pick\"}");
        driver.idle(Duration.ofMillis(300));
        AppDriver.findByText("取消").performClick();
        // With no list, the only row is cancel (取消), and it answers -1.
        assertEquals(-1, PageDriver.reply(driver, web, sheet, Duration.ofSeconds(3)).getJSONObject("result").getIntValue("clickResult"));

        // ui_showInput: a maxLength that is no number leaves the length free; the sent text comes back.
        String input = PageDriver.send(web, "ui_showInput", "{\"maxLength\":\"\",\"value\":\"Hello\"}");
        driver.idle(Duration.ofMillis(300));
        // Tapping send (发送) with the prefilled value untouched returns it as inputValue.
        AppDriver.findByText("发送").performClick();
        assertEquals("Hello", PageDriver.reply(driver, web, input, Duration.ofSeconds(3)).getJSONObject("result").getString("inputValue"));

        // A February preset offers February's days, and an empty list can be confirmed.
        String date = PageDriver.send(web, "ui_showDatePicker", "{\"date\":\"2001-02-10\"}");
        driver.idle(Duration.ofMillis(300));
        View sure = AppDriver.findByText("确定");
        // The wheel is looked up from the root of the dialog that holds the confirm button.
        AbstractWheel days = sure.getRootView().findViewById(R.id.h5_day_wheel);
        // Selects the last day. 2001 is no leap year, so February's wheel ends at 28, and the
        // reply is "2001-02-28".
        days.setCurrentItem(days.getItemsCount() - 1);
        sure.performClick();
        assertEquals("2001-02-28", PageDriver.reply(driver, web, date, Duration.ofSeconds(3)).getJSONObject("result").getString("selectedDate"));

        PageDriver.send(web, "ui_showCustomSinglePicker", "{\"items\":[]}");
        driver.idle(Duration.ofMillis(300));
        AppDriver.findByText("确定").performClick();
        driver.idle(Duration.ofMillis(300));
        // Confirming the empty picker closes it: its confirm button can no longer be found.
        assertNull(AppDriver.findByText("确定"));

        PageDriver.call(driver, web, "image_previewImage", "{\"urls\":[\"https://m.site-one.example/a.png\",\"https://m.site-one.example/b.png\"],\"current\":\"https://m.site-one.example/b.png\"}");
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        // getNextStartedActivity takes the intent off the queue, so later checks see only newer
        // starts.
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PtPicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<PictureModel> pictures = preview.getParcelableArrayListExtra("data");
        // The position extra indexes into the picture list. The item it points to must be the
        // "current" URL, b.png.
        assertEquals("https://m.site-one.example/b.png", pictures.get(preview.getIntExtra("position", -1)).previewUrl);

        // share_openSharePicker: the share sheet; QQ is not installed here, and the page hears so.
        String share = PageDriver.send(web, "share_openSharePicker", "{\"title\":\"Spring\",\"desc\":\"Join\",\"link\":\"https://m.site-one.example/s\"}");
        driver.idle(Duration.ofSeconds(1));
        // The QQ-friends row. QQ is not installed, so the share page opens and then finishes by
        // itself.
        AppDriver.tapRow("QQ好友");
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
        Activity sharePage = driver.follow(page);
        assertTrue(driver.waitFor(sharePage::isFinishing, Duration.ofSeconds(10)));
        JSONObject shared = PageDriver.reply(driver, web, share, Duration.ofSeconds(5)).getJSONObject("result");
        assertFalse(shared.getBooleanValue("success"));
        assertEquals("qqFriends", shared.getString("channel"));
        // Clears finished activities, so the next follow starts again from the page.
        driver.destroyFinished();

        // B18: WeChat is installed; the plain link reaches it as a web page, to a friend and to
        // Moments, and WeChat's answer closes the share page and reaches the page.
        installWechat();
        // TemporaryFolder creates storage/share. The property below points at the storage folder,
        // and the share's image URL names share/s.png under the server's /storage path.
        File image = new File(folder.newFolder("storage", "share"), "s.png");
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", image);
        System.setProperty("upload.storage.dir", image.getParentFile().getParent());
        // Each row pairs a sheet label with the WeChat scene it must send: the friend row with
        // WXSceneSession, the Moments row with WXSceneTimeline.
        for (Object[] item : new Object[][]{{"微信好友", SendMessageToWX.Req.WXSceneSession}, {"朋友圈", SendMessageToWX.Req.WXSceneTimeline}}) {
            share = PageDriver.send(web, "share_openSharePicker", "{\"title\":\"Spring\",\"desc\":\"Join\",\"link\":\"https://m.site-one.example/s\","
                    + "\"image\":\"" + server.getBaseUrl() + "/storage/share/s.png\"}");
            driver.idle(Duration.ofSeconds(1));
            AppDriver.tapRow((String) item[0]);
            assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
            sharePage = driver.follow(page);
            // The share page starts first. The next start is the intent into WeChat's package.
            assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(10)));
            Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
            // Rebuilds the request from the intent extras to read the scene and the shared object
            // that the app sent.
            SendMessageToWX.Req req = new SendMessageToWX.Req(toWechat.getExtras());
            assertEquals(item[1], req.scene);
            assertEquals("https://m.site-one.example/s", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            // WeChat's answer must close the share page and turn the pending reply into success.
            answerFromWechat(sharePage);
            assertTrue(driver.waitFor(sharePage::isFinishing, Duration.ofSeconds(10)));
            assertTrue(PageDriver.reply(driver, web, share, Duration.ofSeconds(5)).getJSONObject("result").getBooleanValue("success"));
            driver.destroyFinished();
        }

        // pt_ plugins: the game entry opens its link, the game device info carries the device id.
        PageDriver.send(web, "pt_game_entry", "{\"entryUrl\":\"bixin://npage/webpage/entry?url=https%3A%2F%2Fm.site-one.example%2Fgame\"}");
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        Activity game = driver.follow(page);
        assertTrue(String.valueOf(game), game instanceof BxH5Activity);
        assertEquals("https://m.site-one.example/game", shadowOf((WebView) PageDriver.webView(game)).getLastLoadedUrl());
        // The device id the bridge config holds, which the game info must return.
        String deviceId = app.webview.H5Container.getBridgeConfig().getDeviceId();
        // The location right is refused at the system prompt: the info comes without a location.
        String info = PageDriver.send(web, "getDeviceInfoForGame", "{}");
        // Refuses the location permission prompt, so the info comes back without waiting for a
        // location.
        driver.answerPrompt(page, false);
        assertEquals(deviceId, PageDriver.reply(driver, web, info, Duration.ofSeconds(5)).getJSONObject("result").getString("deviceId"));
        // With the location right given since, the info waits for a location: the page's end
        // (below) hands the location callback back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PageDriver.send(web, "getDeviceInfoForGame", "{}");
        // With permission granted, the action registers a location callback and does not reply
        // yet. Its presence in LocationCallbacks is what is checked.
        assertTrue(driver.waitFor(() -> LocationCallbacks.callbacks.values().stream().anyMatch(l -> !l.isEmpty()), Duration.ofSeconds(3)));

        // G4: the game open API's headless auth gets a code that the server issued to this account.
        server.addOAuthClient("game-1", "https://game.example/cb");
        // Uses the client id and redirect URI registered just above. The server maps the returned
        // code back to the account that asked for it.
        JSONObject auth = PageDriver.call(driver, web, "authCodeHeadless",
                "{\"client_id\":\"game-1\",\"response_type\":\"code\",\"redirect_uri\":\"https://game.example/cb\"}");
        assertEquals(uid, server.oauthCodeAccount(auth.getJSONObject("result").getString("code")));

        // An action that no plugin handles answers -10001.
        assertEquals(-10001, PageDriver.call(driver, web, "no_such_action", "{}").getIntValue("code"));

        assertEquals(0, PageDriver.call(driver, web, "page_close", "{}").getIntValue("code"));
        assertTrue(page.isFinishing());
        driver.destroyFinished();
        // Closing and destroying the page must also drop the location callback that was left
        // waiting.
        assertTrue(LocationCallbacks.callbacks.values().stream().allMatch(List::isEmpty));
    }

    /** WeChat as installed: its package, signed with the certificate that WeChat's SDK checks. */
    private static void installWechat() {
        // A PackageInfo with WeChat's package name and a signature built from the certificate.
        // Installing it makes the package manager report WeChat as present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** WeChat answers the share as it does through its SDK: sent, to the app's WXEntryActivity. */
    private void answerFromWechat(Activity from) throws Exception {
        // A context that reports WeChat's package name, so the response appears to come from
        // WeChat.
        Context wechat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // An OK error code makes the share count as sent.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The sendresp URI that the SDK sends with a response.
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        // Writes the response fields into the bundle that travels with the message.
        resp.toBundle(args.bundle);
        // send returns true once it has started the intent toward the target class.
        assertTrue(MMessageActV2.send(wechat, args));
        // peek leaves the intent queued. The token extra that marks it as a WeChat message is
        // added before follow builds the activity from it.
        shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // follow turns that queued intent into the app's WXEntryActivity, which passes the answer
        // on.
        assertTrue(driver.follow(from) instanceof WXEntryActivity);
    }

    /**
     * Hex text that Signature's string constructor turns into the certificate bytes given to the
     * installed package.
     */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
