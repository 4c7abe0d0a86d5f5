/*
 * Shares to QQ friends through the Tencent SDK, either a web page or an image. share checks the
 * activity, registers this object as an observer of its lifecycle, validates the model, creates a
 * Tencent instance and dispatches on qqType. Images come from a local path or are first downloaded
 * on a background task. Every SDK request and onActivityResult reuse one cached IUiListener that
 * forwards outcomes to the ShareCallback. On the activity's ON_DESTROY the SDK resources are
 * released, the callback is dropped and pending downloads are disposed, so nothing reports after
 * the screen is gone.
 */
package com.velvatra.android.share.qq;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.share3.TencentSdkFactory;
import app.share5.ShareCallback;

import util.BackgroundRunner;
import util.IdEncoder;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velvatra.share.share.common.ShareComponent;
import com.velvatra.share.share.model.ShareModel;

import io.reactivex.disposables.CompositeDisposable;

import androidx.lifecycle.LifecycleObserver;

import java.io.File;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sharetask.ShareTask;

/**
 * The channel name here is the same string passed as the channel to every onChannelError call in
 * this class.
 */
@ShareComponent(name = "qqFriends")
public class QQShareComponent implements ShareTask, LifecycleObserver {

    /**
     * Assigned anew by each share call that passes validation and stays null before that, which is
     * why shareWebPage and onDestroy check it.
     */
    public Tencent tencent;
    public ShareCallback callback;
    /**
     * Built lazily by getUiListener and then reused for every request and every activity result.
     */
    public IUiListener uiListener;
    /**
     * Collects in-flight image downloads so onDestroy can dispose them all at once.
     */
    public CompositeDisposable imageTask = new CompositeDisposable();

    public QQShareComponent(ShareCallback callback) {
        AppMethodBeat.i(20864);
        this.callback = callback;
        AppMethodBeat.o(20864);
    }

    @Override
    public void share(@NotNull FragmentActivity activity, @androidx.annotation.Nullable ShareModel shareModel) {
        AppMethodBeat.i(20865);
        // A finishing or destroyed activity cannot host the QQ screen, so the call returns without
        // any callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AppMethodBeat.o(20865);
            return;
        }
        // Registered before validation, so a rejected share still gets its cleanup in onDestroy
        // when the activity is destroyed.
        activity.getLifecycle().addObserver(this);
        if (!checkArgs(shareModel)) {
            AppMethodBeat.o(20865);
            return;
        }
        // Stored in the field because shareLocalImage, which may run later from the download
        // callback, and onDestroy both read it.
        tencent = TencentSdkFactory.createTencent();
        // A null instance is handled the same as QQ not being installed.
        if (tencent != null && tencent.isQQInstalled(activity)) {
            // 107: image, 106: web page
            switch (shareModel.qqType) {
                // Any qqType other than 107 or 106 matches no case, so nothing is shared and the
                // callback hears nothing.
                case 107:
                    shareImage(activity, shareModel);
                    break;
                case 106:
                    shareWebPage(activity, shareModel);
                    break;
            }
        } else {
            // Records the missing app under the channel name, then tells the caller with a
            // user-facing message.
            IdEncoder.onAppNotInstalled("qqFriends");
            if (callback != null) {
                callback.onChannelError("qqFriends", "检测到您手机未安装QQ，暂不能分享。");
            }
        }
        AppMethodBeat.o(20865);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        AppMethodBeat.i(20874);
        // Hands the SDK's activity result to the same listener used for the request, so
        // completion, errors and cancels reach callback.
        Tencent.onActivityResultData(requestCode, resultCode, data, getUiListener());
        AppMethodBeat.o(20874);
    }

    /**
     * Returns false and reports a channel error for a null model, or for a web page share (106)
     * whose url is empty; image shares (107) always pass here and are checked in shareImage
     * instead. Example: qqType 106 with an empty url gives false and exactly one onChannelError
     * call.
     */
    public final boolean checkArgs(ShareModel shareModel) {
        AppMethodBeat.i(20876);
        boolean result = true;
        if (shareModel == null) {
            if (callback != null) {
                callback.onChannelError("qqFriends", "checkArgs fail, ShareModel should not be null");
            }
            AppMethodBeat.o(20876);
            return false;
        }
        switch (shareModel.qqType) {
            case 106:
                if (TextUtils.isEmpty(shareModel.url)) {
                    result = false;
                    if (callback != null) {
                        callback.onChannelError("qqFriends", "checkArgs fail, ShareModel.url should not be null");
                    }
                }
                break;
        }
        AppMethodBeat.o(20876);
        return result;
    }

    public final void shareImage(final FragmentActivity activity, final ShareModel shareModel) {
        AppMethodBeat.i(20866);
        // A local file path wins over a remote image URL when both are set, so no download
        // happens.
        if (!TextUtils.isEmpty(shareModel.imgFilePath)) {
            shareLocalImage(activity, shareModel.imgFilePath);
        } else if (!TextUtils.isEmpty(shareModel.imgUrl)) {
            // The download runs through BackgroundRunner; its path goes to onImageSaved, a thrown
            // error goes to onImageError, and the disposable is kept in imageTask so onDestroy can
            // cancel it.
            imageTask.add(BackgroundRunner.run(() -> {
                AppMethodBeat.i(20884);
                File file = IdEncoder.downloadFile(shareModel.imgUrl);
                if (file != null && file.exists()) {
                    String absolutePath = file.getAbsolutePath();
                    AppMethodBeat.o(20884);
                    return absolutePath;
                } else {
                    AppMethodBeat.o(20884);
                    // A failed download yields an empty path, which onImageSaved reports as a
                    // channel error.
                    return "";
                }
            }, filePath -> onImageSaved(activity, filePath), this::onImageError));
        } else {
            if (callback != null) {
                callback.onChannelError("qqFriends", "imgUrl is null!");
            }
        }
        AppMethodBeat.o(20866);
    }

    public final void shareWebPage(final FragmentActivity activity, final ShareModel shareModel) {
        AppMethodBeat.i(20868);
        // Builds a web page request (req_type 1) whose text and URL fields each pass through
        // IdEncoder.normalize; if tencent is null nothing is sent and no callback fires.
        Bundle bundle = new Bundle();
        // 分享类型
        bundle.putInt("req_type", 1);
        // 标题
        bundle.putString("title", IdEncoder.normalize(shareModel.title));
        // 分享主题显示信息
        bundle.putString("summary", IdEncoder.normalize(shareModel.desc));
        // 跳转地址
        bundle.putString("targetUrl", IdEncoder.normalize(shareModel.url));
        // 图片地址
        bundle.putString("imageUrl", IdEncoder.normalize(shareModel.icon));
        if (tencent != null) {
            tencent.shareToQQ(activity, bundle, getUiListener());
        }
        AppMethodBeat.o(20868);
    }

    private Unit onImageSaved(FragmentActivity activity, String filePath) {
        AppMethodBeat.i(20881);
        // An empty path from a failed download is reported here; the shareLocalImage call that
        // follows then does nothing, because it skips empty paths.
        if (TextUtils.isEmpty(filePath) && callback != null) {
            callback.onChannelError("qqFriends", "image download failed");
        }
        shareLocalImage(activity, filePath);
        AppMethodBeat.o(20881);
        return null;
    }

    private Unit onImageError(Throwable throwable) {
        AppMethodBeat.i(20879);
        if (callback != null) {
            callback.onChannelError("qqFriends", throwable.getMessage());
        }
        AppMethodBeat.o(20879);
        return null;
    }

    public final void shareLocalImage(FragmentActivity activity, String filePath) {
        AppMethodBeat.i(20867);
        if (!TextUtils.isEmpty(filePath)) {
            // The app name comes from the label resource when one is set (labelRes non-zero),
            // otherwise from the label stored as plain text.
            String appName = "";
            ApplicationInfo info = activity.getApplicationInfo();
            if (info.labelRes == 0) {
                appName = info.nonLocalizedLabel.toString();
            } else {
                appName = activity.getString(info.labelRes);
            }
            Bundle bundle = new Bundle();
            bundle.putString("imageLocalUrl", filePath);
            bundle.putString("appName", appName);
            // Paired with imageLocalUrl, this request type differs from the 1 used for web pages
            // in shareWebPage.
            bundle.putInt("req_type", 5);
            tencent.shareToQQ(activity, bundle, getUiListener());
        }
        AppMethodBeat.o(20867);
    }

    /**
     * Creates the listener on first use and returns the same object afterwards. It reads callback
     * when each event arrives, so once onDestroy clears it, SDK events are dropped. A cancel maps
     * to onFailed, errors forward code and message only when a UiError is present, and warnings
     * are ignored.
     */
    public final IUiListener getUiListener() {
        AppMethodBeat.i(20870);
        if (uiListener == null) {
            uiListener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    AppMethodBeat.i(20861);
                    if (callback != null) {
                        callback.onComplete(response);
                    }
                    AppMethodBeat.o(20861);
                }

                @Override
                public void onError(UiError uiError) {
                    AppMethodBeat.i(20862);
                    if (callback != null && uiError != null) {
                        callback.onError(uiError.errorCode, uiError.errorMessage);
                    }
                    AppMethodBeat.o(20862);
                }

                @Override
                public void onCancel() {
                    AppMethodBeat.i(20863);
                    if (callback != null) {
                        callback.onFailed();
                    }
                    AppMethodBeat.o(20863);
                }

                @Override
                public void onWarning(int code) {

                }
            };
        }
        AppMethodBeat.o(20870);
        return uiListener;
    }

    /**
     * Runs on the observed activity's ON_DESTROY: it frees the SDK instance, clears callback so
     * late listener events go nowhere, and disposes downloads so onImageSaved cannot run against a
     * destroyed activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        AppMethodBeat.i(20872);
        if (tencent != null) {
            tencent.releaseResource();
        }
        if (callback != null) {
            callback = null;
        }
        if (imageTask != null) {
            imageTask.dispose();
        }
        AppMethodBeat.o(20872);
    }
}
