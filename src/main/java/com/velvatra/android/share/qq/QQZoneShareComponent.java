/*
 * Shares to QQ Zone through the Tencent SDK, either a web page or one image. share checks the
 * activity, observes its lifecycle, validates the model, creates a Tencent instance and dispatches
 * on qqZoneType. An image is taken from a local path, or downloaded in the background and then
 * published. Each SDK request and onActivityResult use one cached IUiListener that forwards
 * outcomes to the ShareCallback. The activity's ON_DESTROY releases the SDK, drops the callback
 * and disposes pending downloads.
 */
package com.velvatra.android.share.qq;

import android.content.Intent;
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
import java.util.ArrayList;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sharetask.ShareTask;

/**
 * The channel name here is the string every onChannelError call in this class reports as its
 * channel.
 */
@ShareComponent(name = "qqZone")
public class QQZoneShareComponent implements ShareTask, LifecycleObserver {

    /**
     * Assigned in share only after validation passes; it is null before that, which shareWebPage,
     * publishLocalImage and onDestroy guard against.
     */
    public Tencent tencent;
    public ShareCallback callback;
    /**
     * Created on first use by getUiListener and shared by every request and by onActivityResult.
     */
    public IUiListener uiListener;
    /**
     * Holds pending image downloads so that onDestroy can cancel them together.
     */
    public CompositeDisposable imageTask = new CompositeDisposable();

    public QQZoneShareComponent(ShareCallback callback) {
        AppMethodBeat.i(20899);
        this.callback = callback;
        AppMethodBeat.o(20899);
    }

    @Override
    public void share(@NotNull FragmentActivity activity, @androidx.annotation.Nullable ShareModel shareModel) {
        AppMethodBeat.i(20903);
        // A finishing or destroyed activity cannot start the QQ screen, so the call returns
        // silently with no callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AppMethodBeat.o(20903);
            return;
        }
        // Observing the lifecycle before validation means onDestroy cleans up even when the share
        // is rejected.
        activity.getLifecycle().addObserver(this);
        if (!checkArgs(shareModel)) {
            AppMethodBeat.o(20903);
            return;
        }
        tencent = TencentSdkFactory.createTencent();
        // A null SDK instance takes the same branch as QQ missing from the device.
        if (tencent != null && tencent.isQQInstalled(activity)) {
            // 108: web page, 109: image
            switch (shareModel.qqZoneType) {
                // Values other than 108 and 109 match no case, so nothing is shared and the
                // callback hears nothing.
                case 108:
                    shareWebPage(activity, shareModel);
                    break;
                case 109:
                    shareImage(activity, shareModel);
                    break;
            }
        } else {
            // Logs the missing app under the channel name, then reports a user-facing message to
            // the caller.
            IdEncoder.onAppNotInstalled("qqZone");
            if (callback != null) {
                callback.onChannelError("qqZone", "检测到您手机未安装QQ，暂不能分享。");
            }
        }
        AppMethodBeat.o(20903);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        AppMethodBeat.i(20911);
        // Routes the SDK's activity result into the shared listener, which is what delivers the
        // final outcome to callback.
        Tencent.onActivityResultData(requestCode, resultCode, data, getUiListener());
        AppMethodBeat.o(20911);
    }

    /**
     * Only a null model, or a web page share (108) with an empty url, fails here and reports a
     * channel error; image shares (109) always pass and are checked in shareImage, which reports a
     * missing image URL itself.
     */
    public final boolean checkArgs(ShareModel shareModel) {
        AppMethodBeat.i(20912);
        boolean result = true;
        if (shareModel == null) {
            if (callback != null) {
                callback.onChannelError("qqZone", "checkArgs fail, ShareModel should not be null");
            }
            AppMethodBeat.o(20912);
            return false;
        }
        switch (shareModel.qqZoneType) {
            case 108: {
                if (TextUtils.isEmpty(shareModel.url)) {
                    result = false;
                    if (callback != null) {
                        callback.onChannelError("qqZone", "checkArgs fail, ShareModel.url should not be null");
                    }
                }
                break;
            }
        }
        AppMethodBeat.o(20912);
        return result;
    }

    public final void shareImage(final FragmentActivity activity, final ShareModel shareModel) {
        AppMethodBeat.i(20905);
        // A local file path takes priority, so no download runs when one is set.
        if (!TextUtils.isEmpty(shareModel.imgFilePath)) {
            publishLocalImage(activity, shareModel.imgFilePath);
        } else if (!TextUtils.isEmpty(shareModel.imgUrl)) {
            // BackgroundRunner runs the download; a path goes to onImageSaved, an exception to
            // onImageError, and the returned disposable joins imageTask so onDestroy can cancel
            // it.
            imageTask.add(BackgroundRunner.run(() -> {
                AppMethodBeat.i(20916);
                File file = IdEncoder.downloadFile(shareModel.imgUrl);
                if (file != null && file.exists()) {
                    String absolutePath = file.getAbsolutePath();
                    AppMethodBeat.o(20916);
                    return absolutePath;
                } else {
                    AppMethodBeat.o(20916);
                    // A failed download yields an empty path, which onImageSaved reports as an error.
                    return "";
                }
            }, filePath -> onImageSaved(activity, filePath), this::onImageError));
        } else {
            if (callback != null) {
                callback.onChannelError("qqZone", "imgUrl is null");
            }
        }
        AppMethodBeat.o(20905);
    }

    public final void shareWebPage(final FragmentActivity activity, final ShareModel shareModel) {
        AppMethodBeat.i(20908);
        // The title, summary and url go in without normalizing, and the icon goes in as a
        // one-element list under imageUrl; with no SDK instance nothing is sent and no callback
        // fires.
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareModel.title);
        bundle.putString("summary", shareModel.desc);
        bundle.putString("targetUrl", shareModel.url);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareModel.icon);
        bundle.putStringArrayList("imageUrl", imageUrls);
        if (tencent != null) {
            tencent.shareToQzone(activity, bundle, getUiListener());
        }
        AppMethodBeat.o(20908);
    }

    private Unit onImageSaved(FragmentActivity activity, String filePath) {
        AppMethodBeat.i(20915);
        // An empty path returns early after the error, so publishLocalImage is never called with
        // one.
        if (TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onChannelError("qqZone", "image download failed");
            }
            AppMethodBeat.o(20915);
            return null;
        }
        publishLocalImage(activity, filePath);
        AppMethodBeat.o(20915);
        return null;
    }

    private Unit onImageError(Throwable throwable) {
        AppMethodBeat.i(20914);
        if (callback != null) {
            callback.onChannelError("qqZone", throwable.getMessage());
        }
        AppMethodBeat.o(20914);
        return null;
    }

    /**
     * Sends the file as a one-element image list with request type 3 to publishToQzone; callers
     * only pass non-empty paths, from imgFilePath or from a download that produced a file.
     */
    public final void publishLocalImage(FragmentActivity activity, String filePath) {
        AppMethodBeat.i(20907);
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(filePath);
        bundle.putStringArrayList("imageUrl", imageUrls);
        if (tencent != null) {
            tencent.publishToQzone(activity, bundle, getUiListener());
        }
        AppMethodBeat.o(20907);
    }

    /**
     * Lazily builds one listener and returns it on every later call; it reads callback at event
     * time, so after onDestroy clears it events are dropped. A cancel becomes onFailed, errors
     * pass code and message only when a UiError is present, and warnings are ignored.
     */
    public final IUiListener getUiListener() {
        AppMethodBeat.i(20901);
        if (uiListener == null) {
            uiListener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    AppMethodBeat.i(20894);
                    if (callback != null) {
                        callback.onComplete(response);
                    }
                    AppMethodBeat.o(20894);
                }

                @Override
                public void onError(UiError uiError) {
                    AppMethodBeat.i(20895);
                    if (callback != null && uiError != null) {
                        callback.onError(uiError.errorCode, uiError.errorMessage);
                    }
                    AppMethodBeat.o(20895);
                }

                @Override
                public void onCancel() {
                    AppMethodBeat.i(20896);
                    if (callback != null) {
                        callback.onFailed();
                    }
                    AppMethodBeat.o(20896);
                }

                @Override
                public void onWarning(int code) {

                }
            };
        }
        AppMethodBeat.o(20901);
        return uiListener;
    }

    /**
     * Fires with the observed activity's ON_DESTROY: releases the SDK, clears callback so late
     * events are dropped, and disposes downloads so onImageSaved cannot run against a dead
     * activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        AppMethodBeat.i(20909);
        if (tencent != null) {
            tencent.releaseResource();
        }
        if (callback != null) {
            callback = null;
        }
        if (imageTask != null) {
            imageTask.dispose();
        }
        AppMethodBeat.o(20909);
    }
}
