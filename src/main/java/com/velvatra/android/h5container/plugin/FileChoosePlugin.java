/*
 * Runs the system file picker for a page's file input and returns the chosen Uri through the
 * WebView ValueCallback carried in the event params. handleEvent stores the callback for the
 * single or multiple form and starts a GET_CONTENT chooser with request code 100. The activity
 * result listener registered in onInitialize then calls chooseSuccess or chooseFail, which deliver
 * to whichever callbacks are set and then clear them. Results reach the callbacks only after
 * onInitialize has run.
 */
package com.velvatra.android.h5container.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;

import app.webview2.H5Page;
import app.webview2.ActivityResultListener;
import app.webview2.TagCollector;

import h5.factory.AlriLix;

import app.h5bridge.H5BridgeBase;

/**
 * 文件选择插件，文件选中后，获取结果需要有native 直接传到js中去
 */
public class FileChoosePlugin extends AlriLix {

    /**
     * These are pending page callbacks, set in handleEvent and nulled after one delivery so that
     * each is answered once.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    public static final String FILE_CHOOSE_ONE = "file_choose_one";
    public static final String FILE_CHOOSE_MORE = "file_choose_MORE";
    public static final String CHOOSE_FILE = "choose_file";

    public static final int OPEN_INPUT_FILE = 100;

    @Override
    public void onInitialize(H5Page h5Context) {
        AppMethodBeat.i(5807);
        super.onInitialize(h5Context);
        h5Context.addActivityResultListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                AppMethodBeat.i(5786);
                // An OK result with another request code is ignored. A cancel with any request
                // code answers the pending callbacks with null.
                if (resultCode == Activity.RESULT_OK && requestCode == OPEN_INPUT_FILE) {
                    chooseSuccess(intent);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    chooseFail();
                }
                AppMethodBeat.o(5786);
            }
        });
        AppMethodBeat.o(5807);
    }

    @Override
    public void onPrepare(TagCollector collector) {
        AppMethodBeat.i(5805);
        collector.addTag(FILE_CHOOSE_ONE);
        collector.addTag(FILE_CHOOSE_MORE);
        AppMethodBeat.o(5805);
    }

    @Override
    public void handleEvent(H5BridgeBase bridgeContext, H5Event event) {
        AppMethodBeat.i(5809);
        String action = event.getAction();
        JSONObject object = event.getParams();
        if (object == null) {
            AppMethodBeat.o(5809);
            return;
        }
        try {
            if (FILE_CHOOSE_ONE.equals(action)) {
                // If the value is not a ValueCallback, the cast throws and is caught below, so the
                // field keeps its old value and the picker is not opened.
                uploadFile = (ValueCallback<Uri>) object.get(CHOOSE_FILE);
                openFileChooseProcess();
            } else if (FILE_CHOOSE_MORE.equals(action)) {
                uploadFiles = (ValueCallback<Uri[]>) object.get(CHOOSE_FILE);
                openFileChooseProcess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(5809);
    }

    private void openFileChooseProcess() {
        AppMethodBeat.i(5811);
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        // The result listener registered in onInitialize matches this request code, 100.
        h5Context.getActivity().startActivityForResult(Intent.createChooser(i, "选择一个文件"), OPEN_INPUT_FILE);
        AppMethodBeat.o(5811);
    }

    public void chooseFail() {
        AppMethodBeat.i(5815);
        if (null != uploadFile) {
            // Passing null reports that no file was chosen.
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }
        if (null != uploadFiles) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
        AppMethodBeat.o(5815);
    }

    public void chooseSuccess(Intent intent) {
        AppMethodBeat.i(5813);
        if (null != uploadFile) {
            Uri result = intent == null ? null : intent.getData();
            uploadFile.onReceiveValue(result);
            uploadFile = null;
        }
        if (null != uploadFiles) {
            Uri result = intent == null ? null : intent.getData();
            // The multi-file callback always receives a one-element array built from
            // intent.getData(), and that element is null when the intent is null or has no data.
            uploadFiles.onReceiveValue(new Uri[]{result});
            uploadFiles = null;
        }
        AppMethodBeat.o(5813);
    }
}
