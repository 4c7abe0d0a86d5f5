/*
 * Shares a ShareModel to the WeChat timeline scene, choosing an image or a webpage message from
 * wechatTimelineType. share validates the model, registers for lifecycle events, creates the SDK
 * handle and checks that WeChat is installed before shareToWechat dispatches. Image sharing turns
 * a downloaded file into an absolute path string, then decodes and packs it entirely in the
 * background; webpage sharing loads a thumbnail first. Background work is tracked in disposables
 * and cancelled, and the handle detached, on ON_DESTROY. Errors go to the callback under
 * "wechatMoment".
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
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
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

@ShareComponent(name = "wechatMoment")
public class WechatTimelineShareComponent implements ShareTask, LifecycleObserver {

    public IWXAPI api;
    /**
     * Collects the background subscriptions so onDestroy can cancel them all together.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public ShareErrorListener callback;

    public WechatTimelineShareComponent(ShareErrorListener callback) {
        this.callback = callback;
    }

    @Override
    public void share(@NotNull FragmentActivity activity, @Nullable ShareModel shareModel) {
        // Ignored entirely for a finishing or destroyed activity.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.getLifecycle().addObserver(this);
            if (!checkArgs(shareModel)) return;
            // Created only after checkArgs passes; each call replaces the previous handle.
            api = WechatApiFactory.createWxApi();
            if (!api.isWXAppInstalled()) {
                IdEncoder.reportEvent("wechatFriends");
                if (callback != null) {
                    callback.onError("wechatMoment", "检测到您手机未安装微信，暂不能分享。");
                }
            } else {
                shareToWechat(activity, shareModel);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable Intent data) {
    }

    /**
     * Values other than 104 and 105 return without sending or reporting anything.
     */
    public final void shareToWechat(FragmentActivity activity, ShareModel item) {
        // 105: image, 104: webpage
        if (item.wechatTimelineType == 105) {
            shareImage(item);
        } else if (item.wechatTimelineType == 104) {
            shareWebpage(activity, item);
        }
    }

    /**
     * No url check here; share relies on checkArgs having rejected an empty url for type 104.
     */
    public final void shareWebpage(FragmentActivity activity, ShareModel item) {
        disposables.add(BackgroundRunner.run(
                () -> loadThumbData(item, activity),
                d -> sendWebpageThumb(item, d),
                e -> onWebpageError(e)
        ));
    }

    /**
     * imgFilePath takes priority; imgUrl is used only when the path is empty.
     */
    public final void shareImage(ShareModel item) {
        if (!TextUtils.isEmpty(item.imgFilePath)) {
            shareLocalImage(item.imgFilePath);
        } else if (!TextUtils.isEmpty(item.imgUrl)) {
            disposables.add(BackgroundRunner.run(
                    () -> {
                        File file = IdEncoder.fetchFile(item.imgUrl);
                        // A failed download becomes "", which onImagePathReady reports as an error.
                        if (file != null && file.exists()) {
                            return file.getAbsolutePath();
                        } else {
                            return "";
                        }
                    },
                    imagePath -> onImagePathReady(imagePath),
                    e -> onImagePathError(e)
            ));
        } else if (callback != null) {
            callback.onError("wechatMoment", "imgUrl is null");
        }
    }

    /**
     * An empty path is the download-failure marker from shareImage.
     */
    private Unit onImagePathReady(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            if (callback != null) {
                callback.onError("wechatMoment", "image download failed");
            }
            return null;
        }
        shareLocalImage(imagePath);
        return null;
    }

    private Unit onImagePathError(Throwable e) {
        if (callback != null) {
            callback.onError("wechatMoment", e.getMessage());
        }
        return null;
    }

    /**
     * An empty path is ignored without a report. Unlike the chat variant, decoding happens inside
     * the background block.
     */
    public final void shareLocalImage(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            disposables.add(BackgroundRunner.run(
                    () -> {
                        final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        WXImageObject imgObj = new WXImageObject(bitmap);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        // The thumbnail reads the bitmap, so recycle has to come after toBytes.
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

    private Unit onImageError(Throwable e) {
        if (callback != null) {
            callback.onError("wechatMoment", e.getMessage());
        }
        return null;
    }

    /**
     * WXSceneTimeline sends to the timeline rather than a chat; there is no null check on msg
     * here.
     */
    private Unit sendImageMessage(WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ImageCompressor.createTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        sendRequest(req);
        return null;
    }

    /**
     * Only type 104 needs a url; type 105 passes with any url.
     */
    public final boolean checkArgs(ShareModel item) {
        if (item == null) {
            if (callback != null) {
                callback.onError("wechatMoment", "checkArgs fail, ShareModel should not be null");
            }
            return false;
        }
        if (item.wechatTimelineType == 104 && TextUtils.isEmpty(item.url)) {
            if (callback != null) {
                callback.onError("wechatMoment", "checkArgs fail, ShareModel.url should not be null");
            }
            return false;
        }
        return true;
    }

    private Unit onWebpageError(Throwable e) {
        if (callback != null) {
            callback.onError("wechatMoment", e.getMessage());
        }
        return null;
    }

    /**
     * The title is encoded but the description is sent raw, with null turned into "".
     */
    private Unit sendWebpageThumb(ShareModel item, byte[] data) {
        if (data != null) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = item.url;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = IdEncoder.encodeText(item.title);
            msg.description = item.desc == null ? "" : item.desc;
            msg.thumbData = data;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ImageCompressor.createTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            sendRequest(req);
        } else {
            if (callback != null) {
                callback.onError("wechatMoment", "checkArgs fail, thumbData should not be null or exceed 128kb");
            }
        }
        return null;
    }

    /**
     * Always decodes with the flag false and compresses for a webpage; a missing file or failed
     * decode uses the resource thumbnail.
     */
    private byte[] loadThumbData(ShareModel item, FragmentActivity activity) {
        byte[] thumbData = null;
        File iconFile = IdEncoder.fetchFile(item.icon);
        if (iconFile != null && iconFile.exists()) {
            Bitmap bitmap = ImageCompressor.decodeBitmap(iconFile.getPath(), false);
            if (bitmap != null) {
                thumbData = ImageCompressor.compressForWebpage(bitmap);
            } else {
                thumbData = buildThumbFromResource(activity, item);
            }
        } else {
            thumbData = buildThumbFromResource(activity, item);
        }
        return thumbData;
    }

    /**
     * Cancels pending work so no callback arrives after destroy, then detaches the handle.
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
     * Branches on wechatType, not wechatTimelineType: a model with wechatType 101 gets the webpage
     * resource, while any other value, e.g. 0, gets the mini-program resource. A resource id of 0
     * or less yields null.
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
        } else {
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
     * Every exception from sendReq is reported with one fixed message.
     */
    public final void sendRequest(SendMessageToWX.Req req) {
        try {
            api.sendReq(req);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError("wechatMoment", "wxapi is detached");
            }
        }
    }

}
