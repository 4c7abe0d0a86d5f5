/*
 * Shares a ShareModel to a WeChat chat session through the WeChat open SDK, building an image,
 * webpage or mini-program message according to wechatType. share registers the component as a
 * lifecycle observer, validates the model, creates the API handle and checks that WeChat is
 * installed before shareToWechat picks a path. Slow steps (fetching files, decoding and
 * compressing thumbnails, building image messages) go through BackgroundRunner with a success
 * lambda and an error lambda. Each subscription lands in the shared disposables so onDestroy can
 * cancel them and detach the API. Failures are reported to the callback under the "wechatFriends"
 * key instead of being thrown.
 */
package com.velvatra.android.share.wechat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import util.BackgroundRunner;
import util.IdEncoder;
import app.media.ImageCompressor;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.velvatra.debugservice.DebugService;
import com.velvatra.share.share.common.ShareComponent;
import com.velvatra.share.share.model.ShareModel;

import app.share4.WechatApiFactory;
import app.share5.ShareErrorListener;
import app.share5.ShareServices;

import androidx.lifecycle.LifecycleObserver;

import java.io.File;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import sharetask.ShareTask;

/**
 * The same "wechatFriends" string is the first argument of every error this class reports.
 */
@ShareComponent(name = "wechatFriends")
public class WechatShareComponent implements ShareTask, LifecycleObserver {

    /**
     * Null until share gets past checkArgs; sendRequest catches any exception from sendReq,
     * including one from a null handle.
     */
    public IWXAPI api;
    /**
     * Holds every BackgroundRunner subscription of this component; it is disposed on ON_DESTROY,
     * after which RxJava disposes anything added at once.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * May be null; every report checks it first, so with no listener failures are silent.
     */
    public ShareErrorListener callback;

    public WechatShareComponent(ShareErrorListener callback) {
        this.callback = callback;
    }

    @Override
    public void share(@NotNull FragmentActivity activity, @Nullable ShareModel shareModel) {
        // A finishing or destroyed activity makes the call a no-op: no observer, no check, no
        // error report.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Registered before validation, so onDestroy still runs even when checkArgs rejects
            // the model.
            activity.getLifecycle().addObserver(this);
            if (!checkArgs(shareModel)) return;
            // A new handle is made on each share; a later call replaces the reference, and only
            // the latest one is detached in onDestroy.
            api = WechatApiFactory.createWxApi();
            if (!api.isWXAppInstalled()) {
                // The event is logged before the not-installed error goes to the callback.
                IdEncoder.reportEvent("wechatFriends");
                reportError("检测到您手机未安装微信，暂不能分享。");
            } else {
                shareToWechat(activity, shareModel);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable Intent data) {
    }

    /**
     * Public entry that skips share's checks; a null item returns silently. Types 101 and 103 load
     * a thumbnail; any other type except 102 (e.g. 104) also loads one and then gets "not found
     * wechatType!" from dispatchThumb.
     */
    public final void shareToWechat(FragmentActivity activity, ShareModel item) {
        if (item == null) return;
        // 102: image; other types load a thumbnail first
        if (item.wechatType == 102) {
            shareImage(item);
        } else {
            // loadThumbData runs off the calling thread; its bytes go to dispatchThumb and any
            // thrown error to onThumbError.
            disposables.add(BackgroundRunner.run(
                    () -> loadThumbData(item, activity),
                    d -> dispatchThumb(item, d),
                    e -> onThumbError(e)
            ));
        }
    }

    /**
     * A local path wins over a URL: with both set, imgUrl is ignored.
     */
    public final void shareImage(ShareModel item) {
        if (!TextUtils.isEmpty(item.imgFilePath)) {
            shareLocalImage(new File(item.imgFilePath));
        } else if (!TextUtils.isEmpty(item.imgUrl)) {
            // The fetched file goes to shareFile, which reports a missing result before trying to
            // share it.
            disposables.add(BackgroundRunner.run(
                    () -> IdEncoder.fetchFile(item.imgUrl),
                    f -> shareFile(f),
                    e -> onFileError(e)
            ));
        } else if (callback != null) {
            callback.onError("wechatFriends", "imgUrl is null");
        }
    }

    /**
     * A null or non-existent file returns without any report. Decoding runs on the calling thread;
     * only message building runs in the background.
     */
    public final void shareLocalImage(File f) {
        if (f != null && f.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
            disposables.add(BackgroundRunner.run(
                    () -> {
                        WXImageObject imgObj = new WXImageObject(bitmap);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        // The thumbnail is derived from the same bitmap, so recycle must stay
                        // after toBytes.
                        Bitmap thumbBmp = IdEncoder.scale(
                                bitmap, bitmap.getWidth(), bitmap.getHeight());
                        msg.thumbData = IdEncoder.toBytes(thumbBmp, true);
                        bitmap.recycle();
                        return msg;
                    },
                    msg -> sendImageMessage(msg),
                    e -> onImageError(e)
            ));
        }
    }

    /**
     * Returns Unit for the Kotlin lambda; after reporting a missing file, shareLocalImage then
     * returns without sending.
     */
    private Unit shareFile(File f) {
        if ((f == null || !f.exists()) && callback != null) {
            callback.onError("wechatFriends", "image download failed");
        }
        shareLocalImage(f);
        return null;
    }

    private Unit onFileError(Throwable e) {
        if (callback != null) {
            callback.onError("wechatFriends", e.getMessage());
        }
        return null;
    }

    private Unit onImageError(Throwable e) {
        if (callback != null) {
            callback.onError("wechatFriends", e.getMessage());
        }
        return null;
    }

    /**
     * A null message sends nothing and reports nothing; WXSceneSession targets a chat, not the
     * timeline.
     */
    private Unit sendImageMessage(WXMediaMessage msg) {
        if (msg != null) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ImageCompressor.createTransaction("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            sendRequest(req);
        }
        return null;
    }

    /**
     * Title prefers miniAppTitle as given, else the encoded title; e.g. miniAppTitle "Shop" is
     * sent as-is, while an empty one falls back to encodeText(title). The description is always
     * encoded.
     */
    public final void shareMiniProgram(ShareModel item, byte[] thumbData) {
        WXMediaMessage.IMediaObject mediaObject = buildMiniProgramObject(item);

        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (!TextUtils.isEmpty(item.miniAppTitle)) {
            msg.title = item.miniAppTitle;
        } else {
            msg.title = IdEncoder.encodeText(item.title);
        }
        msg.description = IdEncoder.encodeText(item.desc);
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ImageCompressor.createTransaction("miniweapp");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        sendRequest(req);
    }

    /**
     * Unlike the mini-program path, the title always goes through encodeText.
     */
    public final void shareWebpage(ShareModel item, byte[] thumbData) {
        WXMediaMessage.IMediaObject mediaObject = buildWebpageObject(item);
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = IdEncoder.encodeText(item.title);
        msg.description = IdEncoder.encodeText(item.desc);
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ImageCompressor.createTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        sendRequest(req);
    }

    public final WXMediaMessage.IMediaObject buildMiniProgramObject(ShareModel item) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = item.url;

        // Neither branch matching leaves miniprogramType at the SDK object's own default.
        if (DebugService.getInstance().isTraceEnabled() || DebugService.getInstance().isDebugging()) {
            // 体验版
            miniProgramObject.miniprogramType = 2;
        } else if (DebugService.getInstance().isLoggable()) {
            // 仅用于正式版本
            miniProgramObject.miniprogramType = 0;
        }

        // An empty per-item userName falls back to the share service's configured one.
        if (!TextUtils.isEmpty(item.miniAppUserName)) {
            miniProgramObject.userName = item.miniAppUserName;
        } else {
            miniProgramObject.userName = ShareServices.getShareService().getMiniAppUserName();
        }

        miniProgramObject.path = item.miniProgramPath;
        return miniProgramObject;
    }

    /**
     * Only type 101 requires a url; e.g. type 103 with an empty url passes and is sent with an
     * empty webpageUrl.
     */
    public final boolean checkArgs(ShareModel item) {
        if (item == null) {
            if (callback != null) {
                callback.onError("wechatFriends", "checkArgs fail, ShareModel should not be null");
            }
            return false;
        }
        if (item.wechatType == 101 && TextUtils.isEmpty(item.url)) {
            if (callback != null) {
                callback.onError("wechatFriends", "checkArgs fail, ShareModel.url should not be null");
            }
            return false;
        }
        return true;
    }

    /**
     * reportError checks the callback again, so the outer check only decides whether it is called.
     */
    private Unit onThumbError(Throwable e) {
        if (callback != null) {
            reportError(e.getMessage());
        }
        return null;
    }

    /**
     * Runs with loadThumbData's result; null bytes are reported rather than sent.
     */
    private Unit dispatchThumb(ShareModel item, byte[] data) {
        if (data != null) {
            // 101: webpage, 103: mini program
            switch (item.wechatType) {
                case 101:
                    shareWebpage(item, data);
                    break;
                case 103:
                    shareMiniProgram(item, data);
                    break;
                default:
                    if (callback != null) {
                        reportError("not found wechatType!");
                    }
            }
        } else if (callback != null) {
            reportError("checkArgs fail, thumbData should not be null or exceed 128kb");
        }
        return null;
    }

    /**
     * Runs in the background. A missing icon file or a failed decode falls back to the bundled
     * resource thumbnail. An existing file with an empty path, or a decoded bitmap for a type
     * other than 101 or 103, leaves the result null, which dispatchThumb reports.
     */
    private byte[] loadThumbData(ShareModel item, FragmentActivity activity) {
        byte[] thumbData = null;
        File iconFile = IdEncoder.fetchFile(item.icon);

        if (iconFile != null && iconFile.exists()) {
            if (!TextUtils.isEmpty(iconFile.getPath())) {
                // The flag is true only for mini-program thumbnails.
                Bitmap bitmap = ImageCompressor.decodeBitmap(iconFile.getPath(), item.wechatType == 103);
                if (bitmap != null) {
                    switch (item.wechatType) {
                        case 103:
                            thumbData = ImageCompressor.compressForMiniProgram(bitmap);
                            break;
                        case 101:
                            thumbData = ImageCompressor.compressForWebpage(bitmap);
                            break;
                    }
                } else {
                    thumbData = buildThumbFromResource(activity, item);
                }
            }
        } else {
            thumbData = buildThumbFromResource(activity, item);
        }
        return thumbData;
    }

    public final void reportError(String msg) {
        if (callback != null) {
            callback.onError("wechatFriends", msg);
        }
    }

    public final WXMediaMessage.IMediaObject buildWebpageObject(ShareModel item) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = item.url;
        return webpageObject;
    }

    /**
     * Returns null when the configured resource id is 0 or negative, or for types other than 101
     * and 103. The resource is redrawn onto an RGB_565 bitmap, which has no alpha channel, so
     * transparency is lost.
     */
    public final byte[] buildThumbFromResource(FragmentActivity activity, ShareModel item) {
        if (item == null) return null;
        if (item.wechatType == 101) {
            int resId = ShareServices.getShareService().getWebpageThumbResId();
            if (resId > 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
                Bitmap bytesBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bytesBitmap);
                canvas.drawBitmap(bitmap, 0, 0, new Paint());
                return IdEncoder.toBytes(bytesBitmap, true);
            }
        } else if (item.wechatType == 103) {
            int resId = ShareServices.getShareService().getMiniProgramThumbResId();
            if (resId > 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
                Bitmap bytesBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bytesBitmap);
                canvas.drawBitmap(bitmap, 0, 0, new Paint());
                return IdEncoder.toBytes(bytesBitmap, true);
            }
        }
        return null;
    }

    /**
     * Cancels pending background work, so no result reaches the success or error lambdas after
     * destroy, then releases the SDK handle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (disposables != null) {
            disposables.dispose();
        }
        if (api != null) {
            api.detach();
        }
    }

    /**
     * Every exception, whatever its cause, is reported with the same "wxapi is detached" message.
     */
    public final void sendRequest(SendMessageToWX.Req req) {
        try {
            api.sendReq(req);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError("wechatFriends", "wxapi is detached");
            }
        }
    }

}
