/*
 * Full-screen screen that loads one image, lets the user adjust a crop area on a PhotoCropView,
 * and hands the cropped file back to the caller. initData sizes a status-bar spacer, reads the
 * input image from the launching Intent and wires the buttons. IoUtils.loadBitmap decodes the
 * image asynchronously against a fresh temporary cache file, and its callback stores displayPath
 * and cropOutputPath before the bitmap is shown. Confirm crops into cropOutputPath and finishes
 * with RESULT_OK, "output_uri" and "output_path"; cancel finishes with no result, and a load
 * failure finishes the same way.
 */
package com.velvatra.android.luxalbum.ui.crop;

import imageloader.BitmapLoadCallback;
import imageloader.IoUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import app.callback.ResultCallback;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseAppCompatActivity;
import com.velvatra.android.luxalbum.R2;
import com.velvatra.android.luxalbum.crop.PhotoCropView;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.environment.EnvironmentService;

import app.album2.SelectConfig;

import app.image.LuxAlbumRx;
import app.util.UriPathResolver;

import java.io.File;

import res.LayoutRes2;

import ui.util.StatusBarUtils;

public class CropActivity extends BaseAppCompatActivity {
    private static final String TAG = "CropActivity";

    /**
     * These public fields are filled by CropActivity_ViewBinding, which writes them directly and
     * sets them back to null in unbind.
     */
    @BindView(R2.id.photoCropView)
    public PhotoCropView photoCropView;
    @BindView(R2.id.view_rotate)
    public View viewRotate;
    @BindView(R2.id.iv_rotate)
    public ImageView ivRotate;
    @BindView(R2.id.iv_cancel)
    public View ivCancel;
    @BindView(R2.id.iv_confirm)
    public View ivConfirm;
    @BindView(R2.id.tv_reset)
    public TextView tvReset;
    @BindView(R2.id.placeview)
    public View placeview;

    /**
     * Set only in the loader's onLoaded callback, so it stays null until the image has loaded.
     */
    public String displayPath;
    public String cropOutputPath;

    @Override
    public int getLayoutId() {
        AppMethodBeat.i(13034);
        // The window is switched to fullscreen as a side effect of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int layoutId = LayoutRes2.activity_image_crop;
        AppMethodBeat.o(13034);
        return layoutId;
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(13036);
        super.initData();

        // Sizes the placeholder view to the status bar height, so the layout below it stays clear
        // of the status bar area in this fullscreen window.
        ViewGroup.LayoutParams layoutParams = placeview.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this);
        placeview.setLayoutParams(layoutParams);

        Intent intent = getIntent();
        loadImageFromIntent(intent);
        bindClickListeners();
        // The crop view reports whether its state is the default, and updateResetEnabled enables
        // Reset only when it is not.
        photoCropView.setDelegate(isDefault -> updateResetEnabled(isDefault));
        // SelectConfig is a shared singleton, so the rotate controls appear only when its
        // showTitle flag is already set by whoever configured it.
        if (SelectConfig.getInstance().showTitle) {
            viewRotate.setVisibility(View.VISIBLE);
            ivRotate.setVisibility(View.VISIBLE);
        } else {
            viewRotate.setVisibility(View.GONE);
            ivRotate.setVisibility(View.GONE);
        }
        AppMethodBeat.o(13036);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    public final void bindClickListeners() {
        AppMethodBeat.i(13037);
        viewRotate.setOnClickListener(this::onRotateClick);
        ivCancel.setOnClickListener(this::onCancelClick);
        ivConfirm.setOnClickListener(this::onConfirmClick);
        tvReset.setOnClickListener(this::onResetClick);
        AppMethodBeat.o(13037);
    }

    public final void loadImageFromIntent(Intent intent) {
        AppMethodBeat.i(13040);
        // A missing or zero "crop_ratio" leaves the shared cropScale untouched. A nonzero value
        // overwrites it for every later reader of the singleton; for example, 1.0 sets cropScale
        // to 1.0.
        if (intent.getFloatExtra("crop_ratio", 0) != 0) {
            SelectConfig.getInstance().cropScale = intent.getFloatExtra("crop_ratio", 0);
        }

        // "input_albumitem" takes precedence over "input_uri". If neither extra is present, input
        // is null and is passed to loadBitmap as is.
        Uri input = intent.getParcelableExtra("input_albumitem") == null ? (Uri) intent.getParcelableExtra("input_uri") : ((AlbumItem) intent.getParcelableExtra("input_albumitem")).getUri();
        // Each load gets its own new temporary target, which the loader receives as the output
        // uri.
        Uri outputUri = createTempOutputUri();

        // Loading is asynchronous, and the result arrives only through the callback below.
        IoUtils.loadBitmap(
                EnvironmentService.getInstance().getContext(), input, outputUri, new BitmapLoadCallback() {

                    @Override
                    public void onLoaded(@NonNull Bitmap outputBitmap, @NonNull String displayPath, @Nullable String cropOutputPath) {
                        AppMethodBeat.i(13025);
                        // The paths are stored before display so that cropAndReturn can read
                        // cropOutputPath once the user confirms.
                        CropActivity.this.displayPath = displayPath;
                        CropActivity.this.cropOutputPath = cropOutputPath;
                        displayBitmap(outputBitmap);
                        AppMethodBeat.o(13025);
                    }

                    @Override
                    public void onFailure(@NonNull Exception error) {
                        AppMethodBeat.i(13026);
                        // Failure is logged and the screen closes without a result, so the caller
                        // sees RESULT_CANCELED.
                        Log.e(TAG, "onFailure: setImageUri", error);
                        finish();
                        AppMethodBeat.o(13026);
                    }
                });
        AppMethodBeat.o(13040);
    }

    public final Uri createTempOutputUri() {
        AppMethodBeat.i(13039);
        // The name comes from the current milliseconds; for example, 12345 gives
        // "imagecrop12345.jpg". Two calls in the same millisecond yield the same file name.
        String fileName = "imagecrop" + System.currentTimeMillis();
        String fileExt = ".jpg";
        String targetPath = getCacheDir().getPath() + File.separator + "tmpcrop";
        File targetDir = new File(targetPath);
        // The directory is created under the app cache on first use, and the result of mkdirs is
        // not checked.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        Uri uri = Uri.fromFile(new File(targetDir, fileName + fileExt));
        AppMethodBeat.o(13039);
        return uri;
    }

    public final void displayBitmap(Bitmap bitmap) {
        AppMethodBeat.i(13041);
        // The bitmap is set and the crop area initialised before the view is made visible and
        // fully opaque; only then is the crop area shown.
        photoCropView.setBitmap(bitmap, 0, true, true);
        photoCropView.initCropArea();

        photoCropView.setVisibility(View.VISIBLE);
        photoCropView.setAlpha(1f);
        photoCropView.showCropArea();
        AppMethodBeat.o(13041);
    }

    private void onResetClick(View view) {
        AppMethodBeat.i(13042);
        photoCropView.reset();
        AppMethodBeat.o(13042);
    }

    private void onRotateClick(View view) {
        AppMethodBeat.i(13045);
        photoCropView.rotate();
        AppMethodBeat.o(13045);
    }

    private void onCancelClick(View view) {
        AppMethodBeat.i(13044);
        finish();
        AppMethodBeat.o(13044);
    }

    private void onConfirmClick(View view) {
        AppMethodBeat.i(13043);
        cropAndReturn();
        AppMethodBeat.o(13043);
    }

    private void updateResetEnabled(boolean isDefault) {
        AppMethodBeat.i(13046);
        // Reset is disabled while the crop view reports its default state, because there is
        // nothing to undo.
        tvReset.setEnabled(!isDefault);
        AppMethodBeat.o(13046);
    }

    public final void cropAndReturn() {
        AppMethodBeat.i(13038);
        // The crop view writes to cropOutputPath and reports the outcome through ResultCallback.
        photoCropView.crop(cropOutputPath, new ResultCallback() {
            @Override
            public void onSuccess(Uri outputUri) {
                AppMethodBeat.i(13023);
                Intent result = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("output_uri", outputUri);
                // A null uri is reported through LuxAlbumRx and gives an empty "output_path", yet
                // the result is still RESULT_OK with a null "output_uri".
                if (null != outputUri) {
                    // Turns the content uri into a file path for callers that need a path rather
                    // than a uri.
                    bundle.putString("output_path", UriPathResolver.INSTANCE.getFilePath(EnvironmentService.getInstance().getContext(), outputUri));
                } else {
                    LuxAlbumRx.reportException("裁剪异常,uri is null", "");
                    bundle.putString("output_path", "");
                }
                result.putExtras(bundle);
                setResult(Activity.RESULT_OK, result);
                finish();
                AppMethodBeat.o(13023);
            }

            @Override
            public void onFailure(Exception error) {
                AppMethodBeat.i(13024);
                // Failure is only logged, and the screen stays open so the user can confirm again
                // or cancel.
                Log.e(TAG, "onError: " + error.getMessage());
                AppMethodBeat.o(13024);
            }
        });
        AppMethodBeat.o(13038);
    }

}
