/*
 * Holds the options for one image-picker session in a LuxAlbumConfig object, built with its nested
 * Builder. The Builder collects values through chained setters or direct writes to its public
 * fields, and the defaults are set when the Builder is created. build() passes the Builder to the
 * private constructor, which copies each value through the Builder's static getters into the
 * config's public fields. The config is Serializable, but several fields hold platform objects
 * such as Drawable and ColorStateList that are set alongside the plain flags.
 */
package com.velvatra.android.luxalbum.helper;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.model.AlbumItem;

import app.ui.album.AlbumFilter;

import java.io.Serializable;
import java.util.ArrayList;

import album.page.PageFactory;

import res.ColorRes2;

import ui.util.ResourcesKt;

public class LuxAlbumConfig implements Serializable {

    public boolean isShowCropBtn;
    public boolean isCrop;
    public boolean isRotate;
    public boolean isShowGif;
    public boolean isCountable;
    public boolean isUseCamera;
    public int themeColor;
    public boolean edit;
    public boolean original;
    public Drawable sendBtnDrawable;
    public Drawable checkDrawable;
    public int sendBtnHeight;
    public SquareRatioCropBorderType squareRatioCropBorderType;
    public int checkNumColor;
    /**
     * This is the same ArrayList instance the Builder held, not a copy, so later changes to that
     * list are visible through the config.
     */
    public ArrayList<AlbumItem> data;
    public ColorStateList nextStepColor;
    public String nextStepString;

    public float cropRatio;
    public AlbumFilter interceptor;
    public PageFactory pageDispatcher;

    /**
     * This constructor is private, so the only way to create a config is Builder.build(). Each
     * field is read once at that moment, and later changes to the Builder do not reach this
     * object, except through the shared data list.
     */
    private LuxAlbumConfig(Builder builder) {
        AppMethodBeat.i(12669);
        this.isShowGif = Builder.getShowGif(builder);
        this.isUseCamera = Builder.getUseCamera(builder);
        this.cropRatio = Builder.getCropRatio(builder);
        this.isCrop = Builder.getCrop(builder);
        this.isRotate = Builder.getRotate(builder);
        this.isCountable = Builder.getCountable(builder);
        this.interceptor = Builder.getInterceptor(builder);
        this.pageDispatcher = Builder.getPageDispatcher(builder);
        this.isShowCropBtn = Builder.getShowCropBtn(builder);
        this.data = Builder.getData(builder);
        this.edit = Builder.getEdit(builder);
        this.original = Builder.getOriginal(builder);
        this.themeColor = Builder.getThemeColor(builder);
        this.sendBtnDrawable = Builder.getSendBtnDrawable(builder);
        this.checkDrawable = Builder.getCheckDrawable(builder);
        this.sendBtnHeight = Builder.getSendBtnHeight(builder);
        this.checkNumColor = Builder.getCheckNumColor(builder);
        this.nextStepColor = Builder.getNextStepColor(builder);
        this.nextStepString = Builder.getNextStepString(builder);
        this.squareRatioCropBorderType = Builder.getSquareRatioCropBorderType(builder);
        AppMethodBeat.o(12669);
    }

    /**
     * Every setter returns this so calls can be chained. showCropBtn, interceptor and
     * pageDispatcher have no setter here, so callers set them by assigning the public field before
     * build().
     */
    public static class Builder {
        public boolean showGif;
        public boolean useCamera;
        public boolean original;
        public boolean edit;
        public int themeColor;
        public Drawable sendBtnDrawable;
        public Drawable checkDrawable;
        public int checkNumColor;
        public int sendBtnHeight;
        public float cropRatio;

        public boolean countable;
        public boolean crop;
        public boolean rotate;
        public AlbumFilter interceptor;
        public PageFactory pageDispatcher;
        public ColorStateList nextStepColor;
        public String nextStepString;
        public boolean showCropBtn;
        public SquareRatioCropBorderType squareRatioCropBorderType;

        public ArrayList<AlbumItem> data;

        /**
         * Fields not set here keep Java defaults: showGif and crop are false, cropRatio is 0f, and
         * interceptor, pageDispatcher and data are null. useCamera and showCropBtn start as true.
         */
        public Builder() {
            AppMethodBeat.i(12659);
            this.useCamera = true;
            this.rotate = false;
            this.countable = false;
            this.showCropBtn = true;
            this.edit = false;
            this.original = false;
            // Both colors are looked up from resources when the Builder is created. A later
            // setThemeColor or setCheckNumColor call replaces the looked-up value.
            this.themeColor = ResourcesKt.getColorCompat(ColorRes2.defaultThemeColor);
            this.sendBtnDrawable = null;
            this.checkDrawable = null;
            this.sendBtnHeight = 0;
            this.checkNumColor = ResourcesKt.getColorCompat(ColorRes2.defaultCheckNumColor);
            this.nextStepColor = null;
            this.nextStepString = null;
            // SQUARE is the default here and also the fallback used by the null-handling setter
            // below.
            this.squareRatioCropBorderType = SquareRatioCropBorderType.SQUARE;
            AppMethodBeat.o(12659);
        }

        public static boolean getShowGif(Builder builder) {
            return builder.showGif;
        }

        public static boolean getUseCamera(Builder builder) {
            return builder.useCamera;
        }

        public static float getCropRatio(Builder builder) {
            return builder.cropRatio;
        }

        public static boolean getCrop(Builder builder) {
            return builder.crop;
        }

        public static boolean getRotate(Builder builder) {
            return builder.rotate;
        }

        public static boolean getCountable(Builder builder) {
            return builder.countable;
        }

        public static AlbumFilter getInterceptor(Builder builder) {
            return builder.interceptor;
        }

        public static PageFactory getPageDispatcher(Builder builder) {
            return builder.pageDispatcher;
        }

        public static boolean getShowCropBtn(Builder builder) {
            return builder.showCropBtn;
        }

        /**
         * The constructor stores this result straight into the config's data field, so the config
         * and the Builder share one list.
         */
        public static ArrayList getData(Builder builder) {
            return builder.data;
        }

        public static boolean getEdit(Builder builder) {
            return builder.edit;
        }

        public static boolean getOriginal(Builder builder) {
            return builder.original;
        }

        public static int getThemeColor(Builder builder) {
            return builder.themeColor;
        }

        public static Drawable getSendBtnDrawable(Builder builder) {
            return builder.sendBtnDrawable;
        }

        public static Drawable getCheckDrawable(Builder builder) {
            return builder.checkDrawable;
        }

        public static int getSendBtnHeight(Builder builder) {
            return builder.sendBtnHeight;
        }

        public static int getCheckNumColor(Builder builder) {
            return builder.checkNumColor;
        }

        public static ColorStateList getNextStepColor(Builder builder) {
            return builder.nextStepColor;
        }

        public static String getNextStepString(Builder builder) {
            return builder.nextStepString;
        }

        public static SquareRatioCropBorderType getSquareRatioCropBorderType(Builder builder) {
            return builder.squareRatioCropBorderType;
        }

        public Builder setCrop(boolean isCrop) {
            crop = isCrop;
            return this;
        }

        public Builder setCountable(boolean isCountable) {
            countable = isCountable;
            return this;
        }


        public Builder setRotate(boolean isRotate) {
            rotate = isRotate;
            return this;
        }

        /**
         * If this is never called, the built config carries a ratio of 0f.
         */
        public Builder setCropRatio(float cropRatio) {
            this.cropRatio = cropRatio;
            return this;
        }

        public Builder setShowGif(boolean isShowGif) {
            showGif = isShowGif;
            return this;
        }

        public Builder setUseCamera(boolean isUseCamera) {
            useCamera = isUseCamera;
            return this;
        }

        /**
         * The list is stored by reference, and null is accepted and passed through to the config
         * unchanged.
         */
        public Builder setData(@Nullable ArrayList<AlbumItem> data) {
            this.data = data;
            return this;
        }

        public Builder setEdit(boolean edit) {
            this.edit = edit;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setSendBtnDrawable(Drawable sendBtnDrawable) {
            this.sendBtnDrawable = sendBtnDrawable;
            return this;
        }

        /**
         * A null argument resets the field to SQUARE, so the field cannot become null through this
         * setter. It can still be nulled by writing the public field directly.
         */
        public Builder setSquareRatioCropBorderType(@Nullable SquareRatioCropBorderType type) {
            if (type == null) {
                squareRatioCropBorderType = SquareRatioCropBorderType.SQUARE;
            } else {
                squareRatioCropBorderType = type;
            }
            return this;
        }

        public Builder setCheckDrawable(Drawable checkDrawable) {
            this.checkDrawable = checkDrawable;
            return this;
        }

        /**
         * The default is 0, which the Builder constructor sets explicitly.
         */
        public Builder setSendBtnHeight(int sendBtnHeight) {
            this.sendBtnHeight = sendBtnHeight;
            return this;
        }

        public Builder setCheckNumColor(int checkNumColor) {
            this.checkNumColor = checkNumColor;
            return this;
        }

        public Builder setNextStepColor(ColorStateList nextStepColor) {
            this.nextStepColor = nextStepColor;
            return this;
        }

        public Builder setNextStepString(String nextStepString) {
            this.nextStepString = nextStepString;
            return this;
        }

        public Builder setOriginal(boolean original) {
            this.original = original;
            return this;
        }

        /**
         * Each call creates a new config from the Builder's current values. One Builder can
         * therefore produce several configs, and each captures the state at the time of its call.
         */
        public LuxAlbumConfig build() {
            AppMethodBeat.i(12666);
            LuxAlbumConfig config = new LuxAlbumConfig(this);
            AppMethodBeat.o(12666);
            return config;
        }
    }
}
