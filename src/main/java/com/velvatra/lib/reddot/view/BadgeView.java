/*
 * Shows one red-dot badge, kept in step with RedDotManager by badge id, as a styled text bubble, a
 * textless dot or an image. The view registers itself as an observer for its id while attached and
 * whenever the id changes. Manager notifications, attaching and setBadgeId all lead to
 * setRedDotInfo, which rebinds the id, toggles visibility and switches the badge type.
 * setBadgeType lazily creates the text or image child and restyles it through updateBackground,
 * updateTextSize and updatePadding; onMeasure then sizes the text child. The static pixel sizes
 * are computed once, from the environment context, when the class loads.
 */
package com.velvatra.lib.reddot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.lib.reddot.RedDotInfo;

import drawable.BadgeGradientDrawable;
import reddot.RedDotManager;
import reddot.RedDotObserver;
import reddot.Styleable;

public class BadgeView extends FrameLayout implements RedDotObserver {
    /**
     * Pixel sizes filled in by the static block at the end of the class: 8, 14, 4, 4, 2 and 1 dp,
     * in field order.
     */
    public static final int dotSize;
    public static final int minSize;
    public static final int paddingH;
    public static final int pointerWidth;
    public static final int pointerHeight;
    public static final int strokeWidth;
    /**
     * Shared by every badge: it is the border and text color of types 1 and 3, and the fill of
     * other types unless bgColor is set. It is read at styling time, so views styled earlier keep
     * their old colors.
     */
    public static int defaultBadgeColor;
    /**
     * Loaded from assets by the first view constructed, then reused by every later view.
     */
    public static Typeface typeface;
    /**
     * Id this view is registered under with RedDotManager when non-empty; null info resets it to
     * empty.
     */
    public String badgeId;
    /**
     * Last text or icon string passed in; onMeasure measures the text child's width from it.
     */
    public String badgeText;
    public int borderWidth;
    public ChangeListener changeListener;
    /**
     * Guard for onRedDotChanged, true only while a notification is being handled.
     */
    public boolean dispatching;
    public AppCompatTextView textView;
    public YppImageView imageView;

    @RedDotInfo.Type
    public int badgeType;
    /**
     * Null means the type-based default color; XML sets these only when the attribute is present.
     */
    public Integer bgColor;
    public Integer textColor;
    /**
     * Text size in pixels; 0 selects the 9 dp default and the bundled typeface.
     */
    public int textSize;
    public boolean syncWithRepo;
    public VisibilityListener visibleChangeListener;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface ChangeListener {
        void onChanged(RedDotInfo info);
    }

    public BadgeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(2284);
        this.bgColor = null;
        this.textColor = null;
        this.textSize = 0;
        this.dispatching = false;
        // badgeType is still 0 here, so any other type read from XML passes setBadgeType's
        // same-type check and builds a child view. Type 0 from XML creates no child at all.
        initAttributes(context, attrs, defStyleAttr);
        AppMethodBeat.o(2284);
    }

    /**
     * Reads the density from EnvironmentService's context and runs from the static initializer, so
     * that context must exist before this class first loads. 14 dp at density 2.0 rounds to 28 px.
     */
    public static int dpToPx(float dpValue) {
        AppMethodBeat.i(2317);
        int round = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, EnvironmentService.getInstance().getContext().getResources().getDisplayMetrics()));
        AppMethodBeat.o(2317);
        return round;
    }

    private int getBadgeTextColor() {
        AppMethodBeat.i(2310);
        Integer color = this.textColor;
        // An explicit textColor wins over the type default.
        int badgeTextColor = color != null ? color.intValue() : getDefaultBadgeTextColor();
        AppMethodBeat.o(2310);
        return badgeTextColor;
    }

    // Outlined types (1 and 3) use a white fill; the others use the badge color
    private int getDefaultBadgeBgTextColor() {
        return (this.badgeType == 3 || this.badgeType == 1) ? -1 : defaultBadgeColor;
    }

    /**
     * Mirror of the fill default: types 1 and 3 get defaultBadgeColor text, every other type gets
     * -1 text over a defaultBadgeColor fill.
     */
    private int getDefaultBadgeTextColor() {
        return (this.badgeType == 3 || this.badgeType == 1) ? defaultBadgeColor : -1;
    }

    public static void setDefaultBadgeColor(@ColorInt int color) {
        defaultBadgeColor = color;
    }

    @Override
    public void onRedDotChanged(RedDotInfo redDotInfo) {
        AppMethodBeat.i(2316);
        // Ignore notifications raised while this view is already handling one
        if (this.dispatching) {
            AppMethodBeat.o(2316);
            return;
        }
        // Set before any call into the manager, so a notification raised while this one is handled
        // returns early instead of nesting.
        this.dispatching = true;
        // With syncWithRepo, a visible update is consumed: the id is marked not visible in the
        // manager, and the view redraws from what the manager now returns rather than from the
        // passed info.
        if (syncWithRepo && redDotInfo != null && redDotInfo.visible) {
            RedDotManager.getInstance().setVisible(this.badgeId, false);
            setRedDotInfo(RedDotManager.getInstance().getRedDotInfo(this.badgeId));
        } else {
            setRedDotInfo(redDotInfo);
        }
        // The listener gets the info as delivered, even when the view redrew from the manager's
        // copy.
        if (this.changeListener != null) {
            this.changeListener.onChanged(redDotInfo);
        }
        this.dispatching = false;
        AppMethodBeat.o(2316);
    }

    public void reloadRedDot() {
        AppMethodBeat.i(2315);
        // A GONE badge is not refreshed, so this method cannot bring back a hidden badge.
        if (getVisibility() == View.GONE) {
            AppMethodBeat.o(2315);
        } else if (TextUtils.isEmpty(this.badgeId)) {
            setVisibility(View.GONE);
            AppMethodBeat.o(2315);
        } else {
            RedDotManager.getInstance().refresh(this.badgeId);
            AppMethodBeat.o(2315);
        }
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        AppMethodBeat.i(2294);
        // Static cache: the asset is read only while no view has loaded it yet.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/bx_red_roboto_medium.ttf");
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, Styleable.BadgeView, defStyleAttr, 0);
        if (obtainStyledAttributes != null) {
            // A missing badgeType gives type 0, which creates no child view.
            int type = obtainStyledAttributes.getInt(Styleable.BadgeView_badgeType, 0);
            this.badgeId = obtainStyledAttributes.getString(Styleable.BadgeView_badgeId);
            this.badgeText = obtainStyledAttributes.getString(Styleable.BadgeView_badgeText);
            this.borderWidth = obtainStyledAttributes.getDimensionPixelSize(Styleable.BadgeView_badgeStrokeWidth, strokeWidth);
            int bgColorAttr = Styleable.BadgeView_badgeBgColor;
            // hasValue keeps bgColor null when the attribute is absent, so the type default is
            // chosen at styling time.
            if (obtainStyledAttributes.hasValue(bgColorAttr)) {
                this.bgColor = obtainStyledAttributes.getColor(bgColorAttr, getDefaultBadgeBgTextColor());
            }
            int textColorAttr = Styleable.BadgeView_badgeTextColor;
            if (obtainStyledAttributes.hasValue(textColorAttr)) {
                this.textColor = Integer.valueOf(obtainStyledAttributes.getColor(textColorAttr, getDefaultBadgeTextColor()));
            }
            int textSizeAttr = Styleable.BadgeView_badgeTextSize;
            if (obtainStyledAttributes.hasValue(textSizeAttr)) {
                this.textSize = obtainStyledAttributes.getDimensionPixelSize(textSizeAttr, 0);
            }
            obtainStyledAttributes.recycle();
            // Styling runs only after every attribute is stored, because setBadgeType reads
            // bgColor, textColor and textSize when it builds the text child.
            setBadgeType(type);
            // Type 4 shows no text, and textView stays null for types 0 and 6, so text is applied
            // only when a text child exists.
            if (type != 4 && !TextUtils.isEmpty(this.badgeText) && this.textView != null) {
                setBadgeText(this.badgeText);
            }
        }
        AppMethodBeat.o(2294);
    }

    // Moves the observer registration over to the new id
    public final void bindBadgeId(String badgeId2) {
        AppMethodBeat.i(2291);
        // An empty new id is ignored, which keeps the current id and its registration.
        if (TextUtils.isEmpty(badgeId2)) {
            AppMethodBeat.o(2291);
        } else if (TextUtils.isEmpty(this.badgeId)) {
            RedDotManager.getInstance().addObserver(badgeId2, this);
            this.badgeId = badgeId2;
            AppMethodBeat.o(2291);
        } else {
            // The same id leaves the registration untouched; a different id is removed and the new
            // one added.
            if (!TextUtils.equals(this.badgeId, badgeId2)) {
                RedDotManager.getInstance().removeObserver(this.badgeId, this);
                RedDotManager.getInstance().addObserver(badgeId2, this);
            }
            this.badgeId = badgeId2;
            AppMethodBeat.o(2291);
        }
    }

    /**
     * Does nothing until a type-6 update has created the image view.
     */
    public void setImageSize(int width, int height) {
        AppMethodBeat.i(2308);
        if (this.imageView != null) {
            this.imageView.setOverrideSize(width, height);
        }
        AppMethodBeat.o(2308);
    }

    /**
     * Called from setBadgeType after the text child exists. Type 5 gets a bubble with its pointer
     * centered on the bottom edge; every other type gets a rectangular BadgeGradientDrawable, with
     * a border for types 1 and 3.
     */
    public final void updateBackground() {
        AppMethodBeat.i(2304);
        // An explicit bgColor wins; otherwise types 1 and 3 use -1 and the rest use
        // defaultBadgeColor.
        int defaultBadgeBgTextColor = this.bgColor != null ? this.bgColor.intValue() : getDefaultBadgeBgTextColor();
        if (this.badgeType != 5) {
            GradientDrawable drawable = new BadgeGradientDrawable();
            drawable.setColor(defaultBadgeBgTextColor);
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (this.badgeType == 3 || this.badgeType == 1) {
                // The border uses the shared badge color, not bgColor, so a custom fill keeps a
                // default-colored border.
                drawable.setStroke(strokeWidth, defaultBadgeColor);
            }
            this.textView.setBackground(drawable);
        } else {
            BubbleDrawable bubbleDrawable = new BubbleDrawable(1);
            bubbleDrawable.setPointerSize(pointerWidth, pointerHeight);
            bubbleDrawable.setColor(defaultBadgeBgTextColor);
            this.textView.setBackground(bubbleDrawable);
        }
        AppMethodBeat.o(2304);
    }

    public String getBadgeId() {
        return this.badgeId;
    }

    @Nullable
    public YppImageView getBadgeImageView() {
        return this.imageView;
    }

    @Nullable
    public TextView getBadgeTextView() {
        return this.textView;
    }

    @RedDotInfo.Type
    public int getBadgeType() {
        return this.badgeType;
    }

    /**
     * textSize is in pixels. Without it, the text falls back to 9 dp and the bundled
     * typeface. Type 4 keeps its size because it shows no text.
     */
    public final void updateTextSize() {
        AppMethodBeat.i(2302);
        if (this.badgeType == 4) {
            AppMethodBeat.o(2302);
        } else if (this.textSize > 0) {
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.textSize);
            AppMethodBeat.o(2302);
        } else {
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
            this.textView.setTypeface(typeface);
            AppMethodBeat.o(2302);
        }
    }

    /**
     * Runs after updateBackground in setBadgeType, so this explicit padding replaces any padding
     * the background drawable reported.
     */
    public final void updatePadding() {
        AppMethodBeat.i(2306);
        // Type 4 drops all padding so the dot is exactly dotSize. Other types get a 14 dp minimum
        // box with 4 dp of side padding.
        if (this.badgeType == 4) {
            this.textView.setPadding(0, 0, 0, 0);
        } else {
            this.textView.setMinWidth(minSize);
            if (this.badgeType == 5) {
                // Leave room below the text for the bubble pointer
                this.textView.setMinHeight(minSize + pointerHeight);
                this.textView.setPadding(paddingH, 0, paddingH, pointerHeight);
            } else {
                this.textView.setMinHeight(minSize);
                this.textView.setPadding(paddingH, 0, paddingH, 0);
            }
        }
        AppMethodBeat.o(2306);
    }

    @Override
    public void onAttachedToWindow() {
        AppMethodBeat.i(2289);
        super.onAttachedToWindow();
        // Registering and pulling the current info on attach lets a badge whose id was set while
        // detached catch up at once.
        if (!TextUtils.isEmpty(this.badgeId)) {
            RedDotManager.getInstance().addObserver(this.badgeId, this);
            setRedDotInfo(RedDotManager.getInstance().getRedDotInfo(this.badgeId));
        }
        AppMethodBeat.o(2289);
    }

    @Override
    public void onDetachedFromWindow() {
        AppMethodBeat.i(2292);
        if (!TextUtils.isEmpty(this.badgeId)) {
            // Undoes the attach registration. Both listeners are dropped as well, so callers must
            // set them again after the view reattaches.
            RedDotManager.getInstance().removeObserver(this.badgeId, this);
        }
        if (this.changeListener != null) {
            this.changeListener = null;
        }
        if (this.visibleChangeListener != null) {
            this.visibleChangeListener = null;
        }
        super.onDetachedFromWindow();
        AppMethodBeat.o(2292);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(2311);
        // Adjusts the text child's params before super measures it. Type 0, or a missing text
        // child, leaves the params unchanged.
        if (!(this.badgeType == 0 || this.textView == null || this.textView.getLayoutParams() == null)) {
            ViewGroup.LayoutParams layoutParams = this.textView.getLayoutParams();
            if (this.badgeType == 4) {
                // The dot is a fixed square of dotSize, 8 dp.
                layoutParams.width = layoutParams.height = dotSize;
            } else {
                if (!TextUtils.isEmpty(this.badgeText)) {
                    // Width is both paddings plus the measured text, at least minSize. At density
                    // 2.0, 8 px of padding on each side plus 10 px of text gives 26 px, which is
                    // raised to minSize, 28 px.
                    layoutParams.width = Math.max(this.textView.getPaddingLeft() + this.textView.getPaddingRight() + ((int) this.textView.getPaint().measureText(this.badgeText)), minSize);
                } else {
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                }
                layoutParams.height = LayoutParams.WRAP_CONTENT;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppMethodBeat.o(2311);
    }

    public void setBadgeChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    public void setBadgeIcon(String icon) {
        AppMethodBeat.i(2309);
        this.badgeText = icon;
        if (this.imageView == null) {
            AppMethodBeat.o(2309);
        } else if (TextUtils.isEmpty(icon)) {
            AppMethodBeat.o(2309);
        } else {
            this.imageView.setVisibility(VISIBLE);
            this.imageView.bringToFront();
            this.imageView.loadUrl(icon);
            AppMethodBeat.o(2309);
        }
    }

    /**
     * Stores nothing directly: it looks the id up and lets setRedDotInfo bind it. If the manager
     * returns null for the id, the view hides and its current id is cleared.
     */
    public void setBadgeId(String badgeId) {
        AppMethodBeat.i(2297);
        setRedDotInfo(RedDotManager.getInstance().getRedDotInfo(badgeId));
        AppMethodBeat.o(2297);
    }

    public void setBadgeText(String badgeText2) {
        AppMethodBeat.i(2307);
        this.badgeText = badgeText2;
        if (this.textView == null) {
            AppMethodBeat.o(2307);
        } else if (TextUtils.isEmpty(badgeText2)) {
            this.textView.setVisibility(GONE);
            AppMethodBeat.o(2307);
        } else {
            this.textView.setVisibility(VISIBLE);
            // bringToFront keeps the text above the image child when both exist.
            this.textView.bringToFront();
            this.textView.setText(this.badgeText);
            AppMethodBeat.o(2307);
        }
    }

    public void setBadgeType(@RedDotInfo.Type int type) {
        AppMethodBeat.i(2301);
        // The same type returns early, so colors or a text size changed since the last styling
        // take effect only on a type change.
        if (this.badgeType == type) {
            AppMethodBeat.o(2301);
            return;
        }
        this.badgeType = type;
        // Type 0 hides both children but leaves this view's own visibility alone.
        if (type == 0) {
            if (this.textView != null) {
                this.textView.setVisibility(GONE);
            }
            if (this.imageView != null) {
                this.imageView.setVisibility(GONE);
            }
        } else if (type == 6) {
            if (this.imageView == null) {
                this.imageView = new YppImageView(getContext());
                addView(this.imageView);
            }
            if (this.textView != null) {
                this.textView.setVisibility(GONE);
            }
        } else {
            if (this.textView == null) {
                this.textView = new AppCompatTextView(getContext());
                this.textView.setSingleLine();
                this.textView.setGravity(Gravity.CENTER);
                this.textView.setMaxLines(1);
                addView(this.textView);
            }
            if (this.imageView != null) {
                this.imageView.setVisibility(GONE);
            }
            updateBackground();
            this.textView.setTextColor(getBadgeTextColor());
            updateTextSize();
            updatePadding();
            // Type 4 clears the text and forces the child visible, because setRedDotInfo never
            // calls setBadgeText for this type.
            if (this.badgeType == 4) {
                this.textView.setText("");
                this.textView.setVisibility(VISIBLE);
            }
        }
        AppMethodBeat.o(2301);
    }

    public void setBadgeVisibleChangeListener(VisibilityListener listener) {
        this.visibleChangeListener = listener;
    }

    public void setRedDotInfo(RedDotInfo redDotInfo) {
        AppMethodBeat.i(2313);
        // Null info unbinds: the observer is removed, the id is cleared and the view hides, so a
        // later reattach registers nothing.
        if (redDotInfo == null) {
            if (!TextUtils.isEmpty(this.badgeId)) {
                RedDotManager.getInstance().removeObserver(this.badgeId, this);
                this.badgeId = "";
            }
            setVisibility(GONE);
            AppMethodBeat.o(2313);
            return;
        }
        // Rebinding happens before the visibility check, so even a hidden info moves the
        // registration to its id.
        bindBadgeId(redDotInfo.badgeId);
        if (redDotInfo.visible) {
            setVisibility(VISIBLE);
            setBadgeType(redDotInfo.badgeType);
            // For type 6, text is used as the icon string and iconWidth and iconHeight size the
            // image view.
            if (this.badgeType == 6) {
                setImageSize(redDotInfo.iconWidth, redDotInfo.iconHeight);
                setBadgeIcon(redDotInfo.text);
            } else if (this.badgeType != 4) {
                setBadgeText(redDotInfo.text);
            }
        } else {
            setVisibility(GONE);
        }
        AppMethodBeat.o(2313);
    }

    @Override
    public void setVisibility(int visibility) {
        AppMethodBeat.i(2314);
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        // Fires only on a real change. VISIBLE to GONE reports false, and INVISIBLE to GONE also
        // reports false, because only VISIBLE counts as shown.
        if (this.visibleChangeListener != null && oldVisibility != visibility) {
            this.visibleChangeListener.onVisibilityChanged(visibility == VISIBLE);
        }
        AppMethodBeat.o(2314);
    }

    static {
        // At density 2.0 these come to 16, 28, 8, 8, 4 and 2 px.
        AppMethodBeat.i(2318);
        dotSize = dpToPx(8.0f);
        minSize = dpToPx(14.0f);
        paddingH = dpToPx(4.0f);
        pointerWidth = dpToPx(4.0f);
        pointerHeight = dpToPx(2.0f);
        strokeWidth = dpToPx(1.0f);
        defaultBadgeColor = -44719;
        AppMethodBeat.o(2318);
    }
}
