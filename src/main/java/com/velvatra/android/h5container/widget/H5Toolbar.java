/*
 * Custom support Toolbar that inflates its own layout and styles it itself instead of using
 * Toolbar's built-in title. The layout holds a title, two left icon buttons, a right button
 * showing either an icon glyph or an image, a "more" icon and a divider line. Colors come from
 * static light and dark palettes chosen by the static mode. Palette and mode setters therefore
 * affect every toolbar, but only at its next setImmersionType call, which records the type and
 * recolors the background, title, line and button glyphs. The top padding reserves the status bar
 * height, and getToolbarHeight adds the same amount.
 */
package com.velvatra.android.h5container.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.bx.calmelor.trace.core.AppMethodBeat;

import statusbar.StatusBarUtil;

import zk.Dimens;
import zk.Ids;
import zk.InputDialogLayout;

/**
 * H5页面Toolbar自定义组件
 */

public class H5Toolbar extends Toolbar {

    /**
     * Default palette colors in ARGB, shared by all instances.
     */
    public static int lightTitleColor = 0xff2f2f2f;
    public static int lightButtonColor = 0xff666666;
    public static int lightBackgroundColor = 0xffffffff;
    public static int darkTitleColor = 0xffffffff;
    public static int darkButtonColor = 0xffffffff;
    public static int darkBackgroundColor = 0xff282624;
    /**
     * 0 selects the light palette for type 0; any other value selects the dark palette.
     */
    public static int mode;
    /**
     * 0 is the opaque palette style and 1 is transparent with white glyphs; other values are
     * stored but change no styling.
     */
    public int currentType = 0;
    public TextView titleView;
    public View leftButtonView;
    public H5IconView leftButtonIcon;
    public View leftButton2View;
    public H5IconView leftButton2Icon;
    /**
     * The right button setters toggle rightButtonImage and rightButtonIcon so that showing one
     * hides the other.
     */
    public View rightButtonView;
    public ImageView rightButtonImage;
    public H5IconView rightButtonIcon;
    public H5IconView rightButtonMoreIcon;
    public View lineView;

    public H5Toolbar(Context context) {
        super(context);
        AppMethodBeat.i(7328);
        init(context);
        AppMethodBeat.o(7328);
    }

    public H5Toolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(7329);
        init(context);
        AppMethodBeat.o(7329);
    }

    public H5Toolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(7330);
        init(context);
        AppMethodBeat.o(7330);
    }

    public static int getImmersionDarkBackgroundColor() {
        return darkBackgroundColor;
    }

    public static int getImmersionDarkButtonColor() {
        return darkButtonColor;
    }

    public static int getImmersionDarkTitleColor() {
        return darkTitleColor;
    }

    public static int getImmersionLightBackgroundColor() {
        return lightBackgroundColor;
    }

    public static int getImmersionLightButtonColor() {
        return lightButtonColor;
    }

    public static int getImmersionLightTitleColor() {
        return lightTitleColor;
    }

    public static int getMode() {
        return mode;
    }

    /**
     * The palette and mode setters only store values; toolbars already styled keep their colors
     * until setImmersionType runs again.
     */
    public static void setImmersionDarkBackgroundColor(int immersionDarkBackgroundColor) {
        darkBackgroundColor = immersionDarkBackgroundColor;
    }

    public static void setImmersionDarkButtonColor(int immersionDarkButtonColor) {
        darkButtonColor = immersionDarkButtonColor;
    }

    public static void setImmersionDarkTitleColor(int immersionDarkTitleColor) {
        darkTitleColor = immersionDarkTitleColor;
    }

    public static void setImmersionLightBackgroundColor(int immersionLightBackgroundColor) {
        lightBackgroundColor = immersionLightBackgroundColor;
    }

    public static void setImmersionLightButtonColor(int immersionLightButtonColor) {
        lightButtonColor = immersionLightButtonColor;
    }

    public static void setImmersionLightTitleColor(int immersionLightTitleColor) {
        lightTitleColor = immersionLightTitleColor;
    }

    public static void setMode(int mode) {
        H5Toolbar.mode = mode;
    }

    public void init(Context context) {
        AppMethodBeat.i(7331);
        LayoutInflater.from(context).inflate(InputDialogLayout.toolbar, this, true);
        titleView = (TextView) findViewById(Ids.title);
        leftButtonView = findViewById(Ids.leftButton);
        leftButtonIcon = (H5IconView) findViewById(Ids.leftButtonIcon);
        leftButton2View = findViewById(Ids.leftButton2);
        leftButton2Icon = (H5IconView) findViewById(Ids.leftButton2Icon);
        rightButtonView = findViewById(Ids.rightButton);
        rightButtonImage = (ImageView) findViewById(Ids.rightButtonImage);
        rightButtonIcon = (H5IconView) findViewById(Ids.rightButtonIcon);
        rightButtonMoreIcon = (H5IconView) findViewById(Ids.rightButtonMore);
        lineView = findViewById(Ids.line);
        // Must come after the lookups above, because it dereferences titleView, lineView and the
        // three button icons.
        setImmersionType(0);
        // Zero elevation means no Toolbar shadow is drawn; the line view serves as the separator
        // instead.
        ViewCompat.setElevation(this, 0);
        // From KitKat on, the toolbar reserves the status bar height as top padding so its content
        // sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        }
        AppMethodBeat.o(7331);
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * The icon view is returned typed as TextView, so callers can set its glyph text or color
     * directly.
     */
    public TextView getLeftButton2Text() {
        return leftButton2Icon;
    }

    public TextView getLeftButtonText() {
        return leftButtonIcon;
    }

    public ImageView getRightButtonImage() {
        return rightButtonImage;
    }

    public TextView getRightButtonText() {
        return rightButtonIcon;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Matches the padding added in init. For example, if Dimens.toolbarHeight resolves to 144 px
     * and the status bar is 72 px, this returns 216 on KitKat or later and 144 on earlier
     * releases.
     */
    public int getToolbarHeight() {
        AppMethodBeat.i(7355);
        int height = getResources().getDimensionPixelSize(Dimens.toolbarHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            height += StatusBarUtil.getStatusBarHeight(getContext());
        }
        AppMethodBeat.o(7355);
        return height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(7356);
        // Toolbar's own handling still runs, but the event is reported as not consumed. It
        // therefore goes on to the parent's onTouchEvent, and when an ACTION_DOWN is not consumed,
        // the rest of that gesture is not delivered here.
        super.onTouchEvent(ev);
        AppMethodBeat.o(7356);
        return false;
    }

    /**
     * Type 0 paints the opaque light or dark palette and shows the line only in light mode. Type 1
     * makes the background transparent, turns title and glyphs white, hides the line and adds
     * shadows to the glyphs. Any other value only updates currentType.
     */
    public void setImmersionType(int immersionType) {
        AppMethodBeat.i(7332);
        currentType = immersionType;
        if (immersionType == 0) {
            if (mode == 0) {
                setBackgroundColor(lightBackgroundColor);
                setTitleColor(lightTitleColor);
                setLineVisible(true);
                setLeftButtonColor(lightButtonColor);
                setLeftButton2Color(lightButtonColor);
                setRightButtonColor(lightButtonColor);
            } else {
                setBackgroundColor(darkBackgroundColor);
                setTitleColor(darkTitleColor);
                setLineVisible(false);
                setLeftButtonColor(darkButtonColor);
                setLeftButton2Color(darkButtonColor);
                setRightButtonColor(darkButtonColor);
            }
        } else if (immersionType == 1) {
            setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), android.R.color.transparent));
            setTitleColor(0xffffffff);
            setLineVisible(false);
            setLeftButtonColor(0xffffffff);
            setLeftButton2Color(0xffffffff);
            setRightButtonColor(0xffffffff);
            // Converts 1 dp to pixels for the shadow's vertical offset; at a density of 2.0 this
            // is 2 px.
            float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            // Radius 5 with a black shadow at alpha 0x33. The type 0 branch does not change these
            // shadow layers, and the more icon gets none.
            leftButtonIcon.setShadowLayer(5, 0, offset, 0x33000000);
            leftButton2Icon.setShadowLayer(5, 0, offset, 0x33000000);
            rightButtonIcon.setShadowLayer(5, 0, offset, 0x33000000);
        }
        AppMethodBeat.o(7332);
    }

    public void setLeftButton2Color(int color) {
        AppMethodBeat.i(7342);
        this.leftButton2Icon.setTextColor(color);
        AppMethodBeat.o(7342);
    }

    public void setLeftButton2Listener(OnClickListener listener) {
        AppMethodBeat.i(7341);
        this.leftButton2View.setOnClickListener(listener);
        AppMethodBeat.o(7341);
    }

    /**
     * A res of 0 is ignored. A non-zero res shows the button and sets its glyph; this method never
     * hides it.
     */
    public void setLeftButton2Text(@StringRes int res) {
        AppMethodBeat.i(7340);
        if (res != 0) {
            this.leftButton2View.setVisibility(VISIBLE);
            this.leftButton2Icon.setText(res);
        }
        AppMethodBeat.o(7340);
    }

    public void setLeftButton2Visible(boolean visible) {
        AppMethodBeat.i(7343);
        if (visible) {
            this.leftButton2View.setVisibility(VISIBLE);
        } else {
            this.leftButton2View.setVisibility(GONE);
        }
        AppMethodBeat.o(7343);
    }

    public void setLeftButtonColor(int color) {
        AppMethodBeat.i(7339);
        this.leftButtonIcon.setTextColor(color);
        AppMethodBeat.o(7339);
    }

    public void setLeftButtonListener(OnClickListener listener) {
        AppMethodBeat.i(7337);
        this.leftButtonView.setOnClickListener(listener);
        AppMethodBeat.o(7337);
    }

    /**
     * Same rule as the close button: 0 is ignored, any other value shows the back button with that
     * glyph.
     */
    public void setLeftButtonText(@StringRes int res) {
        AppMethodBeat.i(7336);
        if (res != 0) {
            this.leftButtonView.setVisibility(VISIBLE);
            this.leftButtonIcon.setText(res);
        }
        AppMethodBeat.o(7336);
    }

    public void setLeftButtonVisible(boolean visible) {
        AppMethodBeat.i(7338);
        if (visible) {
            this.leftButtonView.setVisibility(VISIBLE);
        } else {
            this.leftButtonView.setVisibility(GONE);
        }
        AppMethodBeat.o(7338);
    }

    public void setLineVisible(boolean visible) {
        AppMethodBeat.i(7354);
        if (visible) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }
        AppMethodBeat.o(7354);
    }

    public void setRightButtonColor(int color) {
        AppMethodBeat.i(7348);
        this.rightButtonIcon.setTextColor(color);
        AppMethodBeat.o(7348);
    }

    /**
     * Swaps the icon for the image and shows the container; a drawable of 0 leaves everything
     * unchanged.
     */
    public void setRightButtonImage(@DrawableRes int drawable) {
        AppMethodBeat.i(7344);
        if (drawable != 0) {
            this.rightButtonView.setVisibility(VISIBLE);
            this.rightButtonIcon.setVisibility(GONE);
            this.rightButtonImage.setVisibility(VISIBLE);
            this.rightButtonImage.setImageResource(drawable);
        }
        AppMethodBeat.o(7344);
    }

    /**
     * A null bitmap leaves the button as it was.
     */
    public void setRightButtonImage(Bitmap bitmap) {
        AppMethodBeat.i(7345);
        if (bitmap != null) {
            this.rightButtonView.setVisibility(VISIBLE);
            this.rightButtonIcon.setVisibility(GONE);
            this.rightButtonImage.setVisibility(VISIBLE);
            this.rightButtonImage.setImageBitmap(bitmap);
        }
        AppMethodBeat.o(7345);
    }

    /**
     * Hiding only hides the image; the icon and container visibility are not restored.
     */
    public void setRightButtonImageVisible(boolean visible) {
        AppMethodBeat.i(7350);
        if (visible) {
            this.rightButtonImage.setVisibility(VISIBLE);
            this.rightButtonIcon.setVisibility(GONE);
            this.rightButtonView.setVisibility(VISIBLE);
        } else {
            this.rightButtonImage.setVisibility(GONE);
        }
        AppMethodBeat.o(7350);
    }

    public void setRightButtonListener(OnClickListener listener) {
        AppMethodBeat.i(7353);
        this.rightButtonView.setOnClickListener(listener);
        AppMethodBeat.o(7353);
    }

    public void setRightButtonMoreListener(OnClickListener listener) {
        AppMethodBeat.i(7352);
        this.rightButtonMoreIcon.setOnClickListener(listener);
        AppMethodBeat.o(7352);
    }

    public void setRightButtonMoreVisible(boolean visible) {
        AppMethodBeat.i(7351);
        if (visible) {
            this.rightButtonMoreIcon.setVisibility(VISIBLE);
        } else {
            this.rightButtonMoreIcon.setVisibility(GONE);
        }
        AppMethodBeat.o(7351);
    }

    /**
     * Swaps the image for the icon glyph but leaves rightButtonView's visibility to the caller.
     */
    public void setRightButtonText(String text) {
        AppMethodBeat.i(7347);
        this.rightButtonImage.setVisibility(GONE);
        this.rightButtonIcon.setVisibility(VISIBLE);
        this.rightButtonIcon.setText(text);
        AppMethodBeat.o(7347);
    }

    public void setRightButtonText(@StringRes int res) {
        AppMethodBeat.i(7346);
        this.rightButtonImage.setVisibility(GONE);
        this.rightButtonIcon.setVisibility(VISIBLE);
        this.rightButtonIcon.setText(res);
        AppMethodBeat.o(7346);
    }

    public void setRightButtonVisible(boolean visible) {
        AppMethodBeat.i(7349);
        if (visible) {
            this.rightButtonView.setVisibility(VISIBLE);
        } else {
            this.rightButtonView.setVisibility(GONE);
        }
        AppMethodBeat.o(7349);
    }

    /**
     * Writes into the custom titleView rather than Toolbar's built-in title; a resId of 0 keeps
     * the current text.
     */
    @Override
    public void setTitle(@StringRes int resId) {
        AppMethodBeat.i(7333);
        if (resId != 0) {
            this.titleView.setText(resId);
        }
        AppMethodBeat.o(7333);
    }

    /**
     * A null or empty title keeps the previous text, so a title cannot be cleared through this
     * method.
     */
    public void setTitle(String title) {
        AppMethodBeat.i(7334);
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        AppMethodBeat.o(7334);
    }

    public void setTitleColor(int color) {
        AppMethodBeat.i(7335);
        this.titleView.setTextColor(color);
        AppMethodBeat.o(7335);
    }
}
