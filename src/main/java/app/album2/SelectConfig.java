/*
 * Holds the album picker settings as public mutable fields on one shared instance that Holder
 * builds and getInstance returns, so every caller reads and writes the same object. createDefault
 * fetches that instance and runs resetDefaults on it, which wipes whatever an earlier caller set.
 * The constructor fills only the colors, icons, style, edit and anim types, page mode, image
 * loader and border type. resetDefaults restores those and most other fields. The mode predicates
 * pair animType BOTTOM_IN with a pageMode, and each mime predicate requires gifOnly.
 */
package app.album2;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velvatra.android.luxalbum.helper.AnimType;
import com.velvatra.android.luxalbum.helper.EditType;
import com.velvatra.android.luxalbum.helper.MimeType;
import com.velvatra.android.luxalbum.helper.SelectStyle;
import com.velvatra.android.luxalbum.helper.SelectTab;
import com.velvatra.android.luxalbum.helper.SquareRatioCropBorderType;
import com.velvatra.android.luxalbum.model.Album;

import album.page.PageFactory;
import app.album.AlbumItemFilter;
import app.ui.album.AlbumFilter;
import image.loader.GlideImageLoader;
import image.loader.ImageLoader;
import ui.util.ResourcesKt;
import res.ColorRes2;

import java.util.List;
import java.util.Set;

/**
 * 全局配置
 *
 */

public class SelectConfig {

    public static int DEFAULT_ROWS = 1;
    public static int DEFAULT_COLUMNS = 2;
    public static int DEFAULT_MAX = 3;
    public static int DEFAULT_MIN = 4;
    public SelectStyle selectStyle;
    public Set<MimeType> mimeTypes;
    public boolean enablePreview;
    public int minSelectable;
    public int hintCount;
    public int currentIndex;
    public CaptureConfig cameraConfig;
    /**
     * Set to 3 by resetDefaults. Before the first reset it holds the int default 0, since the
     * constructor never assigns it.
     */
    public int maxCount;
    public float compressRatio;
    public boolean enableZoom;
    public boolean enableAnim;
    public Bundle extras;
    /**
     * Neither this field nor currentAlbum is written by resetDefaults or the constructor, so both
     * carry over between uses of the shared instance.
     */
    public int pageIndex;
    public boolean enableRotate;
    public boolean enableSquare;
    public boolean enableRecord;
    public Drawable leftIcon;
    public Drawable rightIcon;
    public int tintColor;
    public ColorStateList tintList;
    public String customTitle;
    public EditType editType;
    public AnimType animType;
    public PickerType pageMode;
    public int quality;
    public Album currentAlbum;
    public boolean showTitle;
    /**
     * Kept within 0.75 to 2 when set through setCropScale, but resetDefaults writes 0 directly,
     * outside that range.
     */
    public float cropScale;
    public boolean allowCrop;
    public boolean fullScreen;
    public boolean isDefault;
    public boolean gifOnly;
    public int marginX;
    public int borderColor;
    public int borderWidth;
    public List<AlbumFilter> fragments;
    public List<AlbumItemFilter> cropItems;
    public int toolbarColor;
    public int bottomBarColor;
    public SquareRatioCropBorderType cropBorderType;
    public ImageLoader imageLoader;
    public PageFactory imageEngine;
    public String title;

    /**
     * Private, so Holder's static field is the only place it is called. It runs once, when Holder
     * is first initialized, and reads the toolbar and bottom bar colors through ResourcesKt at
     * that moment. Fields it skips, such as maxCount and enablePreview, stay 0 or false until
     * resetDefaults runs.
     */
    private SelectConfig() {
        this.isDefault = true;
        this.toolbarColor = ResourcesKt.getColorCompat(ColorRes2.defaultToolbarColor);
        this.leftIcon = null;
        this.rightIcon = null;
        this.tintColor = 0;
        this.bottomBarColor = ResourcesKt.getColorCompat(ColorRes2.defaultBottomBarColor);
        this.tintList = null;
        this.customTitle = null;
        setSelectStyle(SelectStyle.NORMAL);
        setSelectTab(SelectTab.IMAGE);
        setEditType(EditType.ONLY_CROP);
        animType = AnimType.DEFAULT;
        this.pageMode = PickerType.IMAGE_PICKER;
        imageLoader = new GlideImageLoader();
        setCropBorderType(SquareRatioCropBorderType.SQUARE);
    }

    /**
     * Returns the shared instance after resetting it, not a new object, so any settings another
     * caller made before this call are lost.
     */
    public static SelectConfig createDefault() {
        SelectConfig config = SelectConfig.getInstance();
        config.resetDefaults();
        return config;
    }

    public static SelectConfig getInstance() {
        return Holder.get();
    }

    public void setToolbarColor(int currentColor) {
        this.toolbarColor = currentColor;
    }

    /**
     * Builds a new Drawable from the icon's ConstantState, so the caller can change bounds or tint
     * without touching the stored icon. Returns null when no icon is set or the icon has no
     * constant state.
     */
    public Drawable copyRightIcon() {
        if (rightIcon != null && rightIcon.getConstantState() != null) {
            return rightIcon.getConstantState().newDrawable();
        }
        return null;
    }
    public Drawable copyLeftIcon() {
        if (leftIcon != null && leftIcon.getConstantState() != null) {
            return leftIcon.getConstantState().newDrawable();
        }
        return null;
    }


    /**
     * True only when animType is BOTTOM_IN and pageMode is EDIT. After resetDefaults animType is
     * DEFAULT, so this check and the other two mode checks return false.
     */
    public boolean isEditMode() {
        return animType != null && animType == AnimType.BOTTOM_IN && pageMode == PickerType.EDIT;
    }

    public boolean isImagePickerMode() {
        return animType != null && animType == AnimType.BOTTOM_IN && pageMode == PickerType.IMAGE_PICKER;
    }

    public boolean isCountable() {
        return selectStyle == SelectStyle.COUNTABLE;
    }

    /**
     * Needs gifOnly and a mimeTypes set equal to MimeType.ofGif(). The && stops before mimeTypes
     * is read while gifOnly is false, as it is after resetDefaults, when mimeTypes is null.
     */
    public boolean isGifSelection() {
        return gifOnly && MimeType.ofGif().equals(mimeTypes);
    }

    public boolean isGifSet(Set<MimeType> set) {
        return gifOnly && MimeType.ofGif().equals(set);
    }

    public boolean isImageSelection() {
        return gifOnly && MimeType.ofImage().containsAll(mimeTypes);
    }

    /**
     * Checks the given set against MimeType.ofImageIncludeGif(), while isImageSelection checks
     * mimeTypes against MimeType.ofImage().
     */
    public boolean isImageSet(Set<MimeType> set) {
        return gifOnly && MimeType.ofImageIncludeGif().containsAll(set);
    }

    public boolean isVideoSelection() {
        return gifOnly && MimeType.ofVideo().containsAll(mimeTypes);
    }

    public boolean isVideoSet(Set<MimeType> set) {
        return gifOnly && MimeType.ofVideo().containsAll(set);
    }

    public boolean isPreviewMode() {
        return animType != null && animType == AnimType.BOTTOM_IN && pageMode == PickerType.PREVIEW;
    }

    /**
     * Sets isDefault back to true and restores the nulls, zeros and fixed values below. The two
     * colors are read again through ResourcesKt, and a new GlideImageLoader replaces the current
     * one.
     */
    public void resetDefaults() {//恢复默认参数
        isDefault = true;
        imageEngine = null;
        fragments = null;
        selectStyle = SelectStyle.NORMAL;
        SelectTab selectTab = SelectTab.IMAGE;
        mimeTypes = null;
        enablePreview=true;
        gifOnly = false;
        minSelectable = 1;
        hintCount = 0;
        currentIndex = 0;
        cropItems = null;
        fullScreen = false;
        cameraConfig = null;
        maxCount = 3;
        compressRatio = 0.5f;
        imageLoader = new GlideImageLoader();
        enableZoom = true;
        enableAnim = false;
        extras = null;
        // Assigned directly, so the clamp in setCropScale does not apply to this reset value.
        cropScale = 0;
        enableRotate = false;
        enableSquare = false;
        quality = 0;
        borderWidth = 0;
        borderColor = 0;
        marginX = 0;
        title = "";
        showTitle = false;
        editType = EditType.ONLY_CROP;
        animType = AnimType.DEFAULT;
        pageMode = PickerType.IMAGE_PICKER;
        allowCrop = false;
        enableRecord = true;
        this.toolbarColor = ResourcesKt.getColorCompat(ColorRes2.defaultToolbarColor);
        leftIcon = null;
        rightIcon = null;
        tintColor = 0;
        bottomBarColor = ResourcesKt.getColorCompat(ColorRes2.defaultBottomBarColor);
        tintList = null;
        customTitle = null;
        setCropBorderType(SquareRatioCropBorderType.SQUARE);
    }

    public void setSelectStyle(SelectStyle selectStyle) {
        this.selectStyle = selectStyle;
    }

    public void setSelectTab(SelectTab selectTab) {

    }

    public void setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
    }

    public void setBottomBarColor(int bottomBarColor) {
        this.bottomBarColor = bottomBarColor;
    }

    /**
     * Clamps to the range 0.75 to 2: 3 becomes 2, 0.5 becomes 0.75, and 1.2 is kept. NaN fails
     * both comparisons and is stored as it is.
     */
    public void setCropScale(float cropScale) {
        if (cropScale > 2) {
            this.cropScale = 2;
        } else if (cropScale < 0.75f) {
            this.cropScale = 0.75f;
        } else {
            this.cropScale = cropScale;
        }
    }

    public void setEditType(EditType editType) {
        this.editType = editType;
    }

    public void setTintList(ColorStateList tintList) {
        this.tintList = tintList;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public void setCropBorderType(SquareRatioCropBorderType cropBorderType) {
        this.cropBorderType = cropBorderType;
    }


    //holder
    public static final class Holder {
        /**
         * Built during Holder's class initialization, which the JVM runs once, so getInstance
         * always returns this same object.
         */
        public static final SelectConfig instance = new SelectConfig();

        public static SelectConfig get() {
            return instance;
        }
    }

}
