/*
 * Builds an avatar as a ConstraintLayout of image views created in code: the avatar picture and,
 * optionally, a frame 1.6 times larger, a status icon and an online dot. Each constructor first
 * fills in the settings, from styled attributes or from arguments. readAttributes then derives
 * pixel sizes through calculateSizes, and only after that does initAvatarImage add the children,
 * because their layout params use those sizes. The avatar is added before the icon and the dot,
 * since both are constrained to its id. loadAvatar, setOnlineState and setSize adjust the view
 * after it is built.
 */
package com.velvatra.android.pt.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velvatra.lux.widget.LuxOnlinePoint;

import app.dialog.ViewIds;
import app.dialog.ColorRes2;
import app.dialog.DrawableIds;
import app.dialog.IconFontStyleable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ui.util.ScreenUtils;

public class PtAvatarView extends ConstraintLayout {

    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SizeType {
    }

    public LuxOnlinePoint onlinePoint;
    public YppImageView avatarImage;
    public YppImageView backgroundImage;
    public YppImageView statusIconView;

    //Attributes
    public float borderWidth;
    public int borderColorRes;
    public int placeholderRes;
    public int animationDuration;
    public int size;

    /**
     * 1 places the status icon as a square at the avatar's bottom-end corner; any other value
     * places a wide label centred under the avatar.
     */
    public int statusType;

    public boolean showBorder;
    public boolean showFrame = true;
    public boolean showStatusIcon;
    public boolean showOnlinePoint;
    public boolean hasMargin;
    public boolean compact;

    public int onlineStatus;
    public int onlineMargin;

    /**
     * frameSize, avatarSizePx, onlinePointSize and avatarRadius are pixel values written by
     * calculateSizes. They go stale if size changes without a new calculation.
     */
    public float frameSize;
    public float avatarSizePx;
    public float onlinePointSize;
    public float avatarRadius;

    public PtAvatarView(Context context) {
        this(context, null);
    }

    /**
     * The values are set before the children are built; readAttributes keeps them, as it takes
     * the current fields as the defaults of these four attributes.
     */
    public PtAvatarView(Context context, int size, boolean showFrame, boolean showStatusIcon, boolean showOnlinePoint) {
        super(context);
        this.size = size;
        this.showFrame = showFrame;
        this.showStatusIcon = showStatusIcon;
        this.showOnlinePoint = showOnlinePoint;
        // Set before the children are built, because in edit mode initAvatarImage shows this
        // placeholder.
        placeholderRes = DrawableIds.avatar_placeholder;
        readAttributes(context, null);
        initAvatarImage(context);
    }

    public PtAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(3136);
        placeholderRes = DrawableIds.avatar_placeholder;
        readAttributes(context, attrs);
        initAvatarImage(context);
        AppMethodBeat.o(3136);
    }

    private float getRBStatusIconSize() {
        AppMethodBeat.i(3146);
        // Returns a dp value that addStatusIcon later passes through dp2px; size 44 gives
        // round(15.84) = 16.
        float size = Math.round(this.size * 0.36f);
        AppMethodBeat.o(3146);
        return size;
    }

    private float getAvatarRadius() {
        AppMethodBeat.i(3148);
        // Rounds size / 5.5 to an even number of dp. A truncated value that is already even is
        // kept: 44 gives 8, and 36 gives 6.545, truncated to 6. An odd one moves to the nearer
        // even neighbour: 40 gives 7.27, truncated to 7, and 8 is nearer than 6, so 8 is returned.
        int radius = (int) (size / 5.5f);
        float accurateRadius = size / 5.5f;
        if (radius % 2 == 0) {
            AppMethodBeat.o(3148);
            return radius;
        }
        // 取离精确值最近的偶数
        if (Math.abs(radius + 1 - accurateRadius) < Math.abs(radius - 1 - accurateRadius)) {
            AppMethodBeat.o(3148);
            return radius + 1;
        }
        AppMethodBeat.o(3148);
        return radius - 1;
    }

    /**
     * @return 计算状态图标的宽度
     */
    public final int calcStatusOffset(boolean hasMargin) {
        AppMethodBeat.i(3154);
        // Gives the width of the centred status label: 36dp when the flag is true, 46dp otherwise.
        // addStatusIcon passes compact here.
        int dpSize = hasMargin ? 36 : 46;
        int valueDP = ScreenUtils.dp2px(dpSize);
        AppMethodBeat.o(3154);
        return valueDP;
    }

    /**
     * Calculates Sizes for Avatar and Frame images.
     */
    public final void calculateSizes() {
        AppMethodBeat.i(3147);
        avatarSizePx = ScreenUtils.dp2px(size);
        frameSize = avatarSizePx * 1.6f;
        avatarRadius = ScreenUtils.dp2px(getAvatarRadius());
        // For size 44 the dot is max(round(7.48), 8) = 8dp. The margin is 2dp, because 44 is
        // neither above 44 (which gives 3dp) nor at most 32 (which gives 0dp). Size 50 would give
        // a 9dp dot and a 3dp margin.
        onlinePointSize = ScreenUtils.dp2px(Math.max(Math.round(size * 0.17f), 8)); // 最小8
        onlineMargin = ScreenUtils.dp2px(size > 44 ? 3 : size <= 32 ? 0 : 2);
        AppMethodBeat.o(3147);
    }

    /**
     * @Explain 头像框
     */
    public final void addFrameImage() {
        AppMethodBeat.i(3142);
        LayoutParams params = new LayoutParams((int) frameSize, (int) frameSize);
        params.startToStart = LayoutParams.PARENT_ID;
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.endToEnd = LayoutParams.PARENT_ID;

        backgroundImage = new YppImageView(getContext());
        backgroundImage.useArgb8888();
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImage.setLayoutParams(params);

        // With only the avatar present, the frame is appended after it. If more children already
        // exist, it goes to index 1, right after the first child, which keeps it next above the
        // avatar in drawing order and below views added later.
        if (getChildCount() > 1) {
            addView(backgroundImage, 1);
        } else {
            addView(backgroundImage);
        }
        setPadding(0, 0, 0, 0);
        AppMethodBeat.o(3142);
    }

    /**
     * @Explain 添加在线 图标
     */
    public final void addOnlinePoint() {
        AppMethodBeat.i(3141);
        LayoutParams params = new LayoutParams((int) onlinePointSize, (int) onlinePointSize);
        // Anchored to the avatar's bottom-end corner through the avatar's id, so avatarImage must
        // already exist. The margins apply only when hasMargin is true.
        params.bottomToBottom = avatarImage.getId();
        params.endToEnd = avatarImage.getId();
        params.rightMargin = hasMargin ? onlineMargin : 0;
        params.bottomMargin = hasMargin ? onlineMargin : 0;

        onlinePoint = new LuxOnlinePoint(getContext());
        onlinePoint.setStrokeEnabled(false);
        onlinePoint.setLayoutParams(params);

        addView(onlinePoint);

        if (backgroundImage != null) {
            setPadding(0, 0, 0, 0);
        }
        AppMethodBeat.o(3141);
    }

    /**
     * @Explain 添加状态图标
     */
    public final void addStatusIcon() {
        AppMethodBeat.i(3144);
        LayoutParams params;
        if (this.statusType == 1) {
            float statusSize = ScreenUtils.dp2px(this.getRBStatusIconSize());
            params = new LayoutParams((int) statusSize, (int) statusSize);
            params.bottomToBottom = avatarImage.getId();
            params.endToEnd = avatarImage.getId();
            statusIconView = new YppImageView(getContext());
            statusIconView.setScaleType(ImageView.ScaleType.FIT_XY);
            statusIconView.setLayoutParams(params);
            setPadding(0, 0, 0, 0);
        } else {
            int offset = calcStatusOffset(this.compact);
            float iconHeight = ScreenUtils.dp2px(14f);
            int halfIconSize = (int) (iconHeight / 2f);
            params = new LayoutParams(offset, (int) iconHeight);
            params.startToStart = LayoutParams.PARENT_ID;
            params.endToEnd = LayoutParams.PARENT_ID;
            params.bottomToBottom = avatarImage.getId();
            statusIconView = new YppImageView(getContext());
            statusIconView.setScaleType(ImageView.ScaleType.FIT_XY);
            statusIconView.setLayoutParams(params);
            // Moved down by half its height so the label straddles the avatar's bottom edge; with
            // child clipping off, the overhang is still drawn.
            statusIconView.setTranslationY(halfIconSize);

            if (backgroundImage == null) {
                // Without a frame, the top and bottom padding grow to at least half the icon
                // height, 7dp in pixels, so the view's bounds take in the shifted label. Existing
                // larger padding is kept.
                setPadding(getPaddingLeft(), Math.max(getPaddingTop(), halfIconSize), getPaddingRight(), Math.max(getPaddingBottom(), halfIconSize));
            } else {
                setPadding(0, 0, 0, 0);
            }
        }

        addView(statusIconView);
        AppMethodBeat.o(3144);
    }

    /**
     * @Explain 读取属性
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        AppMethodBeat.i(3138);
        TypedArray a = context.obtainStyledAttributes(attrs, IconFontStyleable.PtAvatarView);
        // size, showOnlinePoint, showStatusIcon and showFrame fall back to the current fields,
        // which keeps the values given to the five-argument constructor. The other attributes use
        // fixed defaults, and with attrs null every value is a fallback.
        size = a.getInt(IconFontStyleable.PtAvatarView_size, size);
        borderWidth = a.getDimension(IconFontStyleable.PtAvatarView_borderWidth, 0);
        borderColorRes = a.getResourceId(IconFontStyleable.PtAvatarView_borderColor, ColorRes2.avatar_border_default);
        showOnlinePoint = a.getBoolean(IconFontStyleable.PtAvatarView_showOnlinePoint, showOnlinePoint);
        showStatusIcon = a.getBoolean(IconFontStyleable.PtAvatarView_showStatusIcon, showStatusIcon);
        onlineStatus = a.getInt(IconFontStyleable.PtAvatarView_onlineStatus, 0);
        showFrame = a.getBoolean(IconFontStyleable.PtAvatarView_showFrame, showFrame);
        showBorder = a.getBoolean(IconFontStyleable.PtAvatarView_showBorder, true);
        animationDuration = a.getInt(IconFontStyleable.PtAvatarView_animationDuration, 500);
        compact = a.getBoolean(IconFontStyleable.PtAvatarView_compact, false);
        hasMargin = a.getBoolean(IconFontStyleable.PtAvatarView_hasMargin, false);
        a.recycle();
        // Runs last so the derived pixel sizes match the size just read.
        calculateSizes();
        AppMethodBeat.o(3138);
    }

    /**
     * @Explain 头像画像
     */
    public final void initAvatarImage(Context context) {
        AppMethodBeat.i(3139);
        // Clipping is switched off so that children reaching past their slot, such as the shifted
        // status label, are still drawn.
        setClipChildren(false);
        setClipToPadding(false);
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        LayoutParams params = new LayoutParams((int) avatarSizePx, (int) avatarSizePx);
        params.startToStart = LayoutParams.PARENT_ID;
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.endToEnd = LayoutParams.PARENT_ID;

        avatarImage = new YppImageView(context);
        avatarImage.setLayoutParams(params);
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The fixed id lets the status icon and the online dot constrain themselves to the avatar.
        avatarImage.setId(ViewIds.pt_avatar_image);

        if (isInEditMode()) {
            avatarImage.setImageResource(placeholderRes);
            avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        addView(avatarImage);

        if (showFrame) {
            addFrameImage();
        }

        if (showStatusIcon) {
            addStatusIcon();
        }

        if (showOnlinePoint) {
            addOnlinePoint();
            // Inside this branch showOnlinePoint is true, so the dot starts visible, with the
            // status read from attributes (0 if unset).
            onlinePoint.setVisibility(showOnlinePoint ? VISIBLE : GONE);
            onlinePoint.setOnlineStatus(onlineStatus);
        }
        AppMethodBeat.o(3139);
    }

    /**
     * @Explain 加载头像
     */
    public void loadAvatar(String avatarUrl) {
        AppMethodBeat.i(3158);
        YppImageView image = avatarImage;
        // Every load re-applies the placeholder, corner radius, border, circle crop, cross-fade
        // time and shape mode from the fields. Field changes made before a load therefore take
        // effect on that load.
        image.setPlaceholderResource(placeholderRes);
        image.setRadius((int) avatarRadius);
        image.setBorder((int) borderWidth, borderColorRes);
        image.setCircleCrop(showBorder);
        image.setCrossFadeDuration(animationDuration);
        image.setShapeMode(hasMargin ? 1 : 0);
        image.loadUrl(avatarUrl);
        AppMethodBeat.o(3158);
    }


    /**
     * @Explain 设置在线状态
     */
    public PtAvatarView setOnlineState(boolean online, int status) {
        AppMethodBeat.i(3149);
        onlineStatus = status;
        // The dot shows only when online is true and status equals 1; for example (true, 2) keeps
        // the dot but hides it. The dot is created on first use, and any status icon is hidden on
        // every call.
        showOnlinePoint = online && status == 1;
        if (onlinePoint == null) {
            addOnlinePoint();
        }
        onlinePoint.setOnlineStatus(onlineStatus);
        onlinePoint.setVisibility(showOnlinePoint ? VISIBLE : GONE);
        if (statusIconView != null) {
            statusIconView.setVisibility(GONE);
        }
        AppMethodBeat.o(3149);
        return this;
    }

    /**
     * @Explain 设置头像尺寸大小
     */
    public void setSize(@SizeType int size) {
        AppMethodBeat.i(3162);
        // Recomputes all derived sizes, but only the avatar and the frame get new layout params;
        // the dot and the status icon keep the sizes they were built with.
        this.size = size;
        calculateSizes();
        if (avatarImage != null) {
            LayoutParams layoutParams = new LayoutParams((int) avatarSizePx, (int) avatarSizePx);
            layoutParams.startToStart = LayoutParams.PARENT_ID;
            layoutParams.topToTop = LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            layoutParams.endToEnd = LayoutParams.PARENT_ID;
            avatarImage.setLayoutParams(layoutParams);
        }
        if (backgroundImage != null) {
            LayoutParams layoutParams = new LayoutParams((int) frameSize, (int) frameSize);
            layoutParams.startToStart = LayoutParams.PARENT_ID;
            layoutParams.topToTop = LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            layoutParams.endToEnd = LayoutParams.PARENT_ID;
            backgroundImage.setLayoutParams(layoutParams);
        }
        AppMethodBeat.o(3162);
    }

}
