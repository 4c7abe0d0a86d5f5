/*
 * Demo screen, reachable through the ARouter path on the class, that uploads one local file when
 * its button is tapped. onCreate inflates the layout and wires the button to onUploadClick, which
 * calls upload. upload builds an UploadRequestBean, hands it with filePath to UploadHelper,
 * applies the ioToMain transformer and subscribes an anonymous UploadResultSubscriber. That
 * subscriber's progress, batch and count callbacks pass straight to the superclass, each bracketed
 * by AppMethodBeat.i and AppMethodBeat.o.
 */
package com.velvatra.fileupload;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.lift.RxSchedulers;
import com.velvatra.fileupload.repository.model.UploadResult;
import com.velvatra.fileupload.repository.model.request.UploadRequestBean;

import java.util.List;

import common.ResIdsPrimary;
import common.ResIdsSecondary;
import common.UploadHelper;
import common.UploadResultSubscriber;

@Route(path = "/upload/demo")
public class UploadDemoActivity extends AppCompatActivity {
    /**
     * Fixed device path used as the upload source; it is public and read when upload runs, so
     * changing it beforehand changes which file is sent.
     */
    public String filePath="/storage/emulated/0/Pictures/CoolMarket/74309fd7ee1cd2c16f18830c5da7aeab.jpg";
    private void onUploadClick(View v) {
        AppMethodBeat.i(15183);
        upload();
        AppMethodBeat.o(15183);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(15181);
        super.onCreate(savedInstanceState);
        setContentView(ResIdsSecondary.uploadDemoLayout);
        // The lambda forwards the clicked view, which onUploadClick does not use.
        findViewById(ResIdsPrimary.uploadButton).setOnClickListener(v -> onUploadClick(v));
        AppMethodBeat.o(15181);
    }

    /**
     * The value returned by subscribeWith is not kept, so the lint check for an unused result is
     * silenced here.
     */
    @SuppressLint("CheckResult")
    public void upload() {
        AppMethodBeat.i(15182);
        UploadRequestBean requestBean = new UploadRequestBean();
        // Every tap sends the same businessType.
        requestBean.businessType = "bxContent";
        // The transformer is applied before subscribing, so the subscriber is attached to the
        // transformed stream rather than to the raw one from uploadPathDefault.
        UploadHelper.uploadPathDefault(requestBean,filePath)
                .compose(RxSchedulers.ioToMain()).subscribeWith(new UploadResultSubscriber() {
                    @Override
                    public void onUploading(UploadResult result) {
                        AppMethodBeat.i(15174);
                        super.onUploading(result);
                        AppMethodBeat.o(15174);
                    }

                    @Override
                    public void onUploadProgress(UploadResult result, int percent) {
                        AppMethodBeat.i(15175);
                        super.onUploadProgress(result, percent);
                        AppMethodBeat.o(15175);
                    }

                    @Override
                    public void onUploadFailed(UploadResult result) {
                    }

                    @Override
                    public void onUploadSucceeded(UploadResult result) {
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onBatchSucceeded(List<UploadResult> results) {
                        AppMethodBeat.i(15179);
                        super.onBatchSucceeded(results);
                        AppMethodBeat.o(15179);
                    }


                    @Override
                    public void onUploadFailedCount(UploadResult result, int failureCount) {
                        AppMethodBeat.i(15173);
                        super.onUploadFailedCount(result, failureCount);
                        AppMethodBeat.o(15173);
                    }

                    @Override
                    public void onUploadSucceededCount(UploadResult result, int successCount) {
                        AppMethodBeat.i(15172);
                        super.onUploadSucceededCount(result, successCount);
                        AppMethodBeat.o(15172);
                    }
                });
        AppMethodBeat.o(15182);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the activity and its new focus state to AppMethodBeat after the framework's own
        // handling has run.
        AppMethodBeat.at(this, hasFocus);
    }
}
