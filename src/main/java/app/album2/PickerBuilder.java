/*
 * Collects picker options into a SelectConfig obtained from SelectConfig.createDefault and
 * launches ImagePickerActivity. Callers chain the setters, each of which writes one config field
 * or calls one config setter and returns this. startPicker marks the config as an image picker and
 * puts only config.extras on the intent. It prefers the requester's top fragment as the launcher
 * and falls back to the given activity. setSpanCount and setMaxSelectable throw on values below 1.
 */
package app.album2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.helper.EditType;
import com.velvatra.android.luxalbum.helper.MimeType;
import com.velvatra.android.luxalbum.helper.SelectStyle;
import com.velvatra.android.luxalbum.helper.SquareRatioCropBorderType;
import com.velvatra.android.luxalbum.ui.ImagePickerActivity;
import com.velvatra.environment.EnvironmentService;

import album.page.PageFactory;
import app.ui.album.AlbumFilter;

import java.util.ArrayList;
import java.util.Set;

/**
 * config is final but its contents change with every setter call, so reusing a builder carries
 * earlier settings into the next launch.
 */
public class PickerBuilder {
    public final MediaPickerFactory requester;
    public final SelectConfig config;


    /**
     * Stores mimeTypes, and stores onlyGif as config.enablePreview; all other fields keep the
     * values createDefault gives them.
     */
    public PickerBuilder(MediaPickerFactory requester, @NonNull Set<MimeType> mimeTypes, boolean onlyGif) {
        AppMethodBeat.i(12731);
        this.requester = requester;
        config = SelectConfig.createDefault();
        config.mimeTypes = mimeTypes;
        config.enablePreview = onlyGif;
        AppMethodBeat.o(12731);
    }

    /**
     * The value lands in config.allowCrop.
     */
    public PickerBuilder setShowGif(boolean val) {
        config.allowCrop = val;
        return this;
    }

    public PickerBuilder setRotate(boolean rotate) {
        config.showTitle = rotate;
        return this;
    }

    public PickerBuilder setSelectionEnabled(boolean selectionEnabled) {
        config.gifOnly = selectionEnabled;
        return this;
    }

    /**
     * Values below 1 throw IllegalArgumentException; valid values go to config.maxCount, e.g. 4
     * from AlbumPickerHelper.
     */
    public PickerBuilder setSpanCount(int spanCount) {
        AppMethodBeat.i(12736);
        if (spanCount < 1) {
            IllegalArgumentException e = new IllegalArgumentException("spanCount cannot be less than 1");
            AppMethodBeat.o(12736);
            throw e;
        }
        config.maxCount = spanCount;
        AppMethodBeat.o(12736);
        return this;
    }

    public PickerBuilder setDefaultBundle(Bundle bundle) {
        config.extras = bundle;
        return this;
    }

    /**
     * The config.fragments list is created on first call even for a null interceptor. Nulls are
     * skipped, and repeated calls add to the list rather than replacing it.
     */
    public PickerBuilder addInterceptor(AlbumFilter interceptor) {
        AppMethodBeat.i(12734);
        if (null == config.fragments) {
            config.fragments = new ArrayList<>();
        }
        if (null != interceptor) {
            config.fragments.add(interceptor);
        }
        AppMethodBeat.o(12734);
        return this;
    }

    /**
     * A null dispatcher leaves the existing config.imageEngine in place rather than clearing it.
     */
    public PickerBuilder setPageDispatcher(PageFactory dispatcher) {
        if (dispatcher != null) {
            config.imageEngine = dispatcher;
        }
        return this;
    }

    /**
     * Enabling the camera also installs a CaptureConfig whose authority is the package name plus
     * .fileprovider. Disabling it leaves any earlier cameraConfig unchanged.
     */
    public PickerBuilder setUseCamera(boolean val) {
        AppMethodBeat.i(12735);
        config.fullScreen = val;
        if (config.fullScreen) {
            String authority = EnvironmentService.getInstance().getContext().getPackageName() + ".fileprovider";
            setCaptureConfig(new CaptureConfig(false, authority, "imagepciker_capture"));
        }
        AppMethodBeat.o(12735);
        return this;
    }

    public PickerBuilder setCaptureConfig(CaptureConfig captureConfig) {
        config.cameraConfig = captureConfig;
        return this;
    }

    public PickerBuilder setCropRatio(float ratio) {
        config.cropScale = ratio;
        return this;
    }

    public PickerBuilder setEditType(EditType editType) {
        config.editType = editType;
        return this;
    }

    @SuppressLint("CheckResult")
    public void launchFromTopActivity(int requestCode) {
        AppMethodBeat.i(12738);
        Activity activity = requester.getTopActivity();
        if (activity != null) {
            startPicker(activity, requestCode);
        }
        AppMethodBeat.o(12738);
    }

    /**
     * Throws IllegalArgumentException below 1, and IllegalStateException if config.hintCount or
     * config.currentIndex is already positive; otherwise stores the value in config.minSelectable.
     */
    public PickerBuilder setMaxSelectable(int minSelectable) {
        AppMethodBeat.i(12732);
        if (minSelectable < 1) {
            IllegalArgumentException e = new IllegalArgumentException("maxSelectable must be greater than or equal to one");
            AppMethodBeat.o(12732);
            throw e;
        }
        if (config.hintCount > 0 || config.currentIndex > 0) {
            IllegalStateException e = new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
            AppMethodBeat.o(12732);
            throw e;
        }
        config.minSelectable = minSelectable;
        AppMethodBeat.o(12732);
        return this;
    }

    public PickerBuilder setPreviewEnabled(boolean previewEnabled) {
        config.enableSquare = previewEnabled;
        return this;
    }

    public PickerBuilder setOriginal(boolean original) {
        config.enableAnim = original;
        return this;
    }

    /**
     * Sets config.pageMode before launching. When the requester has a top fragment, the launch
     * goes through it, so the result returns to that fragment instead of the activity.
     */
    public final void startPicker(Activity activity, int requestCode) {
        AppMethodBeat.i(12739);
        config.pageMode = PickerType.IMAGE_PICKER;
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("extra_default_bundle", config.extras);

        Fragment fragment = requester.getTopFragment();
        if (null != fragment) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        AppMethodBeat.o(12739);
    }

    public PickerBuilder setSelectStyle(SelectStyle style) {
        config.selectStyle = style;
        return this;
    }

    public PickerBuilder setCheckDrawable(Drawable drawable) {
        AppMethodBeat.i(12748);
        config.setRightIcon(drawable);
        AppMethodBeat.o(12748);
        return this;
    }

    public PickerBuilder setCheckNumColor(int color) {
        AppMethodBeat.i(12751);
        config.setBottomBarColor(color);
        AppMethodBeat.o(12751);
        return this;
    }

    /**
     * The value lands in config.marginX; setCropMinDuration and setSelectMinDuration likewise use
     * borderColor and borderWidth.
     */
    public PickerBuilder setCropMaxDuration(int cropMaxDuration) {
        config.marginX = cropMaxDuration;
        return this;
    }

    public PickerBuilder setCropMinDuration(int cropMinDuration) {
        config.borderColor = cropMinDuration;
        return this;
    }

    public PickerBuilder setEnableCropVideo(boolean enableCropVideo) {
        config.enableRecord = enableCropVideo;
        return this;
    }

    public PickerBuilder setNextStepColor(ColorStateList nextStepColor) {
        AppMethodBeat.i(12753);
        config.setTintList(nextStepColor);
        AppMethodBeat.o(12753);
        return this;
    }

    public PickerBuilder setNextStepString(String nextStepString) {
        AppMethodBeat.i(12754);
        config.setCustomTitle(nextStepString);
        AppMethodBeat.o(12754);
        return this;
    }

    public PickerBuilder setSelectMinDuration(int selectMinDuration) {
        config.borderWidth = selectMinDuration;
        return this;
    }

    public PickerBuilder setSendBtnDrawable(Drawable drawable) {
        AppMethodBeat.i(12746);
        config.setLeftIcon(drawable);
        AppMethodBeat.o(12746);
        return this;
    }

    /**
     * The height is handed to config.setTintColor.
     */
    public PickerBuilder setSendBtnHeight(int height) {
        AppMethodBeat.i(12749);
        config.setTintColor(height);
        AppMethodBeat.o(12749);
        return this;
    }

    public PickerBuilder setSquareRatioCropBorderType(SquareRatioCropBorderType type) {
        AppMethodBeat.i(12741);
        config.setCropBorderType(type);
        AppMethodBeat.o(12741);
        return this;
    }

    public PickerBuilder setThemeColor(int themeColor) {
        AppMethodBeat.i(12745);
        config.setToolbarColor(themeColor);
        AppMethodBeat.o(12745);
        return this;
    }

    /**
     * Stores the mode in config.quality; AlbumPickerHelper passes SelectConfig.DEFAULT_MIN or
     * DEFAULT_MAX.
     */
    public PickerBuilder setCropMode(int val) {
        config.quality = val;
        return this;
    }

    public PickerBuilder setShowCropButton(boolean isShowCropBtn) {
        config.isDefault = isShowCropBtn;
        return this;
    }
}
