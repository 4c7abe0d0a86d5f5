/*
 * Runs one share to an external channel and closes itself when that share ends. onCreate injects
 * the ShareModel from the Intent, registers with EventBus and the app lifecycle manager, then
 * switches on the model's channel to one of five share methods, each of which asks ShareHelper for
 * a ShareHandler and calls share. The QQ callbacks post a YppShareResultEvent and then finish. The
 * activity's own subscriber records that result and finishes, while the WeChat callbacks only
 * finish. onResume also ends the activity, using the shareFinished flag set by app lifecycle
 * callbacks and the paused flag, and onDestroy undoes both registrations.
 */
package com.velvatra.share.share;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.share.share.model.ShareModel;
import com.velvatra.share.share.model.YppShareResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.share5.SinaWeiboShare;
import app.share5.ShareCallback;
import app.share5.ShareServices;
import lifecycle.AppLifecycleManager;
import log.Logger2;
import share.ShareHelper;
import handler.ShareHandler;

/**
 * 根据 ShareModel 的渠道调起对应的分享，分享结束后关闭页面
 */
@Route(path = "/share/pannelactivity")
public class SharePanelActivity extends AppCompatActivity implements AppLifecycleManager.Listener {
    /**
     * ARouter.inject fills this in onCreate from the "shareModel" extra. It stays null until then,
     * and stays null if the extra is absent.
     */
    @Autowired
    public ShareModel shareModel;
    /**
     * Holds the QQ and Sina Weibo handlers so onActivityResult can forward results to them. The
     * WeChat handlers stay local and get no forwarded results.
     */
    public ShareHandler shareHandler;
    /**
     * Set when the whole app goes to background or exits, so that the next onResume finishes the
     * activity.
     */
    public boolean shareFinished = false;
    /**
     * True from onPause until onStop, so onResume sees it true only after a pause that never
     * reached stop.
     */
    public boolean paused;

    @Override
    public void onAppForeground() {

    }

    @Override
    public void onAppBackground() {
        shareFinished = true;
    }

    @Override
    public void onAppExit() {
        shareFinished = true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        AppMethodBeat.i(4564);
        super.onActivityResult(requestCode, resultCode, data);
        // This is null before a QQ or Weibo share starts, or when ShareHelper returned no handler;
        // in both cases the result is not forwarded.
        if (shareHandler != null) shareHandler.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(4564);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(4557);
        super.onCreate(savedInstanceState);
        // Portrait is locked only below API 26. On Android 8.0 and later, the orientation is not
        // set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must run before the switch, because this call is what fills shareModel.
        ARouter.getInstance().inject(this);
        // Both registrations are undone only in onDestroy, so the activity keeps receiving events
        // and lifecycle calls while it is finishing.
        EventBus.getDefault().register(this);
        AppLifecycleManager.getInstance().addListener(this);
        if (shareModel != null) {
            // A null channel makes this String switch throw NullPointerException. Matching is
            // exact and case-sensitive, so "QQZone", for example, falls to default.
            switch (shareModel.channel) {
                case "qqZone": {
                    shareQqZone(shareModel);
                    break;
                }

                case "qqFriends": {
                    shareQqFriends(shareModel);
                    break;
                }

                case "wechatMoment": {
                    shareWechatMoment(shareModel);
                    break;
                }

                case "wechatFriends": {
                    shareWechatFriends(shareModel);
                    break;
                }

                case "sinaWeibo": {
                    shareSinaWeibo(shareModel);
                    break;
                }

                // An unknown channel, or a null model below, ends the activity with no share and
                // no result event.
                default: {
                    Logger2.d("找不到分享channel");
                    finishSafely();
                    break;
                }
            }
        } else {
            finishSafely();
        }
        AppMethodBeat.o(4557);
    }

    /**
     * 分享到微信好友
     */
    public final void shareWechatFriends(ShareModel shareModel) {
        AppMethodBeat.i(4558);
        // The handler is used once and not kept, and the result arrives through
        // onWechatFriendsResult. A null handler skips the share.
        ShareHandler handler = ShareHelper.shareToWechatFriends(this::onWechatFriendsResult);
        if (handler != null) {
            handler.share(this, shareModel);
        }
        AppMethodBeat.o(4558);
    }

    /**
     * 分享到微信朋友圈
     */
    public final void shareWechatMoment(ShareModel shareModel) {
        AppMethodBeat.i(4559);
        ShareHandler handler = ShareHelper.shareToWechatMoment(this::onWechatMomentResult);
        if (handler != null) {
            handler.share(this, shareModel);
        }
        AppMethodBeat.o(4559);
    }

    /**
     * Both WeChat result callbacks ignore errMsg and channel and only finish. They post no event,
     * so onShareResultEvent records nothing for these shares.
     */
    private void onWechatMomentResult(String errMsg, String channel) {
        AppMethodBeat.i(4571);
        finishSafely();
        AppMethodBeat.o(4571);
    }

    private void onWechatFriendsResult(String errMsg, String channel) {
        AppMethodBeat.i(4572);
        finishSafely();
        AppMethodBeat.o(4572);
    }

    /**
     * 分享到QQ好友
     */
    public final void shareQqFriends(ShareModel shareModel) {
        AppMethodBeat.i(4560);
        // Each of the three outcomes posts a result event before finishing: success sends 1 with
        // an empty reason, an error sends 0 with the given message, and a failure sends 0 with
        // "取消". The second constructor argument is true here and false for QQ Zone.
        shareHandler = ShareHelper.shareToQqFriends(new ShareCallback(shareModel, true) {
            @Override
            public void reportSuccess(String channel) {
                AppMethodBeat.i(4474);
                String errMsg = "";
                SharePanelActivity.notifyResult(SharePanelActivity.this, 1, errMsg, channel);
                SharePanelActivity.finishActivity(SharePanelActivity.this);
                AppMethodBeat.o(4474);
            }

            @Override
            public void reportError(String channel, String errMsg) {
                AppMethodBeat.i(4475);
                SharePanelActivity.notifyResult(SharePanelActivity.this, 0, errMsg, channel);
                SharePanelActivity.finishActivity(SharePanelActivity.this);
                AppMethodBeat.o(4475);
            }

            @Override
            public void reportFailure(String channel) {
                AppMethodBeat.i(4476);
                String errMsg = "取消";
                SharePanelActivity.notifyResult(SharePanelActivity.this, 0, errMsg, channel);
                SharePanelActivity.finishActivity(SharePanelActivity.this);
                AppMethodBeat.o(4476);
            }
        });
        if (shareHandler != null) {
            shareHandler.share(this, shareModel);
        }
        AppMethodBeat.o(4560);
    }

    /**
     * 分享到QQ空间
     */
    public final void shareQqZone(ShareModel shareModel) {
        AppMethodBeat.i(4562);
        // Same three outcomes and codes as shareQqFriends. Only the ShareHelper entry and the
        // false flag differ.
        shareHandler = ShareHelper.shareToQqZone(new ShareCallback(shareModel, false) {
            @Override
            public void reportSuccess(String channel) {
                AppMethodBeat.i(4512);
                String errMsg = "";
                SharePanelActivity.notifyResult(SharePanelActivity.this, 1, errMsg, channel);
                SharePanelActivity.finishActivity(SharePanelActivity.this);
                AppMethodBeat.o(4512);
            }

            @Override
            public void reportError(String channel, String errMsg) {
                AppMethodBeat.i(4513);
                SharePanelActivity.notifyResult(SharePanelActivity.this, 0, errMsg, channel);
                SharePanelActivity.finishActivity(SharePanelActivity.this);
                AppMethodBeat.o(4513);
            }

            @Override
            public void reportFailure(String channel) {
                AppMethodBeat.i(4514);
                String errMsg = "取消";
                SharePanelActivity.notifyResult(SharePanelActivity.this, 0, errMsg, channel);
                SharePanelActivity.finishActivity(SharePanelActivity.this);
                AppMethodBeat.o(4514);
            }
        });
        if (shareHandler != null) {
            shareHandler.share(this, shareModel);
        }
        AppMethodBeat.o(4562);
    }

    /**
     * 分享到新浪微博
     */
    public final void shareSinaWeibo(ShareModel shareModel) {
        AppMethodBeat.i(4563);
        // The anonymous subclass overrides nothing, so no code in this class posts a result or
        // finishes from this share's callback.
        SinaWeiboShare shareCallback = new SinaWeiboShare(shareModel) {};
        shareHandler = ShareHelper.shareToSinaWeibo(shareCallback);
        if (shareHandler != null) {
            shareHandler.share(this, shareModel);
        }
        AppMethodBeat.o(4563);
    }


    /**
     * 处理分享结果的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResultEvent(YppShareResultEvent event) {
        // Runs on the main thread for every YppShareResultEvent on the default bus, including the
        // ones this activity posts itself. The event's isSuccess, which is 1 for success, is
        // recorded against the injected shareModel, and the activity finishes even for a null
        // event.
        AppMethodBeat.i(4565);
        if (event != null) {
            ShareServices.getShareService().recordShareResult(shareModel, event.isSuccess);
        }
        finishSafely();
        AppMethodBeat.o(4565);
    }

    public final void finishSafely() {
        AppMethodBeat.i(4566);
        // The guard means several paths that end a share can all call this but finish runs only
        // once; for example, a QQ success reaches both this method via the subscriber and
        // finishActivity.
        if (!isFinishing()) {
            finish();
        }
        AppMethodBeat.o(4566);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(4567);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppLifecycleManager.getInstance().removeListener(this);
        AppMethodBeat.o(4567);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(4568);
        super.onResume();
        // Example: a wechatFriends share sends the app to background, onAppBackground sets
        // shareFinished, and returning to the app finishes the activity here.
        if (this.shareFinished) {
            finishSafely();
        } else if (shareModel != null && paused) {
            if (TextUtils.equals(shareModel.channel, "wechatFriends") || TextUtils.equals(shareModel.channel, "wechatMoment")) {
                finishSafely();
            }
        }
        AppMethodBeat.o(4568);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(4569);
        super.onPause();
        paused = true;
        AppMethodBeat.o(4569);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(4570);
        super.onStop();
        // Clearing the flag here means a full stop and restart does not count as a pause in
        // onResume.
        paused = false;
        AppMethodBeat.o(4570);
    }

    /**
     * These static helpers let the anonymous callbacks act on an explicit activity instance; both
     * only delegate.
     */
    public static void notifyResult(SharePanelActivity activity, int isSuccess, String reason, String channel) {
        AppMethodBeat.i(4573);
        activity.postShareResult(isSuccess, reason, channel);
        AppMethodBeat.o(4573);
    }

    public static void finishActivity(SharePanelActivity activity) {
        AppMethodBeat.i(4574);
        activity.finishSafely();
        AppMethodBeat.o(4574);
    }

    public final void postShareResult(int isSuccess, String reason, String channel) {
        AppMethodBeat.i(4561);
        // isSuccess is 1 or 0 as passed by the QQ callbacks, and reason and channel are copied as
        // given.
        YppShareResultEvent event = new YppShareResultEvent();
        event.isSuccess = isSuccess;
        event.reason = reason;
        event.channel = channel;
        // Posted on the main thread, the MAIN-mode subscriber above runs before post returns. From
        // any other thread, EventBus delivers the event to the main thread later.
        EventBus.getDefault().post(event);
        AppMethodBeat.o(4561);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
