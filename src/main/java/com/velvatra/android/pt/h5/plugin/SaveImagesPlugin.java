/*
 * Handles the "saveImages" bridge action: it asks the user to confirm, then downloads the image at
 * the given link and saves it to the album. handleEvent reads params.link and calls showDialog;
 * the positive button runs downloadPicture, which requests storage permission; on grant, Glide
 * downloads the link to a File, savePicture2Album passes that File to ImageSaver, and saveToast
 * reports the outcome. Each stage starts from the previous stage's callback, so no download begins
 * before the user confirms and the permission step runs. A denied permission shows its own message
 * instead of saveToast.
 */
package com.velvatra.android.pt.h5.plugin;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.environment.EnvironmentService;

import app.h5bridge.H5BridgeBase;
import app.webview2.TagCollector;
import h5.factory.AlriLix;
import media.save.AsyncResult;
import media.save.ImageSaver;
import messages.PluginMessages;
import app.permission4.StoragePermissionHelper;
import app.toast.ToastUtils2;
import layout.CommonDialog;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 保存图片
 */
public class SaveImagesPlugin extends AlriLix {

    public static final String ACTION_SAVE_IMAGE = "saveImages";

    @Override
    public void onPrepare(TagCollector tags) {
        AppMethodBeat.i(1661);
        tags.addTag(ACTION_SAVE_IMAGE);
        AppMethodBeat.o(1661);
    }

    @Override
    public void handleEvent(H5BridgeBase bridge, H5Event event) {
        AppMethodBeat.i(1662);
        if (ACTION_SAVE_IMAGE.equals(event.action)) {
            JSONObject json = event.params;
            // Events without params are dropped. Params without "link" still show the dialog, and
            // the null or empty url is rejected only after the user confirms, in downloadPicture.
            if (json != null) {
                String url = json.getString("link");
                showDialog(url);
            }
        }
        AppMethodBeat.o(1662);
    }

    /**
     * The download starts only from the positive-button lambda; the cancel button has a null
     * listener, so choosing it starts nothing and shows no toast.
     */
    private void showDialog(String url) {
        new CommonDialog.Builder(h5Context.getActivity())
                .setMessage("保存图片到相册？")
                .setPositiveButton("保存", (dialog, which) -> downloadPicture(url))
                .setNegativeButton("取消", null)
                .show();
    }

    private void downloadPicture(String url) {
        AppMethodBeat.i(1663);
        // A null or empty url stops here without a toast, before permission is requested.
        if (TextUtils.isEmpty(url)) {
            AppMethodBeat.o(1663);
            return;
        }
        // The Runnable starts the download; the second callback only shows the permission-denied
        // message.
        StoragePermissionHelper.requestStoragePermissionWithOptions(false, h5Context.getActivity(), new Runnable() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void run() {
                        AppMethodBeat.i(1616);
                        // download(url) asks Glide for the downloaded File rather than a decoded
                        // image, which is why onResourceReady casts the resource to File.
                        Glide
                                .with(EnvironmentService.getInstance().getContext())
                                .download(url)
                                .into(new SimpleTarget() {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        AppMethodBeat.i(1597);
                                        super.onLoadFailed(errorDrawable);
                                        // A load failure ends with the failure toast; the load is
                                        // not retried.
                                        saveToast(false);
                                        AppMethodBeat.o(1597);
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                        AppMethodBeat.i(1598);
                                        // The raw Object is cast to File; saveDownloadedFile
                                        // receives the transition but does not use it.
                                        saveDownloadedFile((File) resource, transition);
                                        AppMethodBeat.o(1598);
                                    }

                                    public void saveDownloadedFile(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                        AppMethodBeat.i(1596);
                                        // Guards against a null file or one that no longer exists
                                        // on disk before it goes to the album saver.
                                        if (resource != null && resource.exists()) {
                                            savePicture2Album(resource);
                                        } else {
                                            saveToast(false);
                                        }
                                        AppMethodBeat.o(1596);
                                    }
                                });
                        AppMethodBeat.o(1616);
                    }
                },
                () -> {
                    AppMethodBeat.i(1666);
                    ToastUtils2.showIcon(PluginMessages.PERMISSION_DENIED);
                    AppMethodBeat.o(1666);
                });
        AppMethodBeat.o(1663);
    }

    private void savePicture2Album(File file) {
        AppMethodBeat.i(1664);
        // onResult forwards to onSaved, so both success callbacks show the success toast, and
        // onError shows the failure toast.
        ImageSaver.saveImageWithPermission(h5Context.getActivity(), file)
                .setCallback(new AsyncResult.Callback() {
                    public void onSaved(String s) {
                        AppMethodBeat.i(1647);
                        saveToast(true);
                        AppMethodBeat.o(1647);
                    }

                    @Override
                    public void onError(Throwable t) {
                        AppMethodBeat.i(1648);
                        saveToast(false);
                        AppMethodBeat.o(1648);
                    }

                    @Override
                    public void onResult(Object o) {
                        AppMethodBeat.i(1650);
                        // The result Object is cast to String and passed to onSaved, which does
                        // not use it.
                        onSaved((String) o);
                        AppMethodBeat.o(1650);
                    }

                    // Completion adds no toast; messages come only from onSaved and onError.
                    @Override
                    public void onFinish() {
                    }
                });
        AppMethodBeat.o(1664);
    }


    private void saveToast(boolean success) {
        AppMethodBeat.i(1665);
        // Both outcomes are reported here, so changing this wording changes the messages for
        // download failures, missing files and save results alike.
        ToastUtils2.show(success ? "保存照片成功" : "保存照片失败");
        AppMethodBeat.o(1665);
    }
}
