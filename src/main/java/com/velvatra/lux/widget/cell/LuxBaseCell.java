/*
 * Builds a settings-style row view in a FrameLayout: a title, an optional subtitle, a trailing
 * arrow glyph or a switch, and optional top and bottom divider lines. The constructor first copies
 * XML attributes into public fields through readAttributes. Then initView inflates the row layout,
 * looks up the child views and pushes each field onto them with the update methods. The public
 * fields are shared state: update methods read them, and most setters write both a field and the
 * matching view. The subtitle, arrow and switch exclude each other in places, and switch toggles
 * flow back through handleSwitchChanged into the checked field and an optional
 * CheckedChangeListener.
 */
package com.velvatra.lux.widget.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.widget.LuxIconFont;
import com.velvatra.lux.widget.button.LuxSwitch;

import app.indicator.ColorDimenRes;
import app.indicator.ViewIds;
import app.indicator.LayoutIds;
import app.indicator.StringIds;
import app.indicator.StyleableAttrs;

/**
 * 基础cell类
 */
public class LuxBaseCell extends FrameLayout {

    /**
     * Callback for switch toggles; it receives the cell itself along with the new state, so one
     * listener instance can tell which cell changed.
     */
    public interface CheckedChangeListener {
        /**
         * 开关选中状态改变回调
         */
        void onChanged(LuxBaseCell cell, boolean checked);
    }

    /**
     * Child views are assigned in initView from the inflated layout and are null before that; most
     * setters below return early when their view is null.
     */
    public TextView titleView;
    public TextView subTitleView;
    public LuxIconFont arrowView;
    public LuxSwitch switchView;
    public View topLineView;
    public View bottomLineView;
    public RelativeLayout contentLayout;

    /**
     * May stay null; handleSwitchChanged checks it before calling.
     */
    public CheckedChangeListener checkedChangeListener;

    /**
     * Flags filled by readAttributes and read by the update methods; updateSubTitle, updateSwitch
     * and some setters also rewrite showSwitch and arrowVisible.
     */
    public boolean switchEnabled;
    public boolean arrowVisible;
    public boolean topLineVisible;
    public boolean bottomLineVisible;
    public boolean showSwitch;
    public boolean checked;

    /**
     * Pixel values from TypedArray.getDimension; the text sizes are later applied with
     * COMPLEX_UNIT_PX so they are not scaled a second time.
     */
    public float arrowSize;
    public float titleSize;
    public float subTitleSize;
    public float topLineMarginLeft;
    public float topLineMarginRight;
    public float bottomLineMarginLeft;
    public float bottomLineMarginRight;

    /**
     * Horizontal padding of contentLayout in whole pixels, truncated from the dimension value.
     */
    public int paddingLeft;
    public int paddingRight;
    public int subTitleColor;
    public int titleColor;
    public int arrowColor;

    /**
     * Null when the attribute is absent; the update methods treat null like an empty string.
     */
    public String titleText;
    public String subTitleText;
    public String arrowText;

    public boolean subTitleBold;
    public boolean titleBold;
    public boolean arrowBold;

    public LuxBaseCell(Context context) {
        this(context, null);
    }

    public LuxBaseCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before initView, because initView's update calls read the fields it
     * fills.
     */
    public LuxBaseCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(21361);
        readAttributes(attrs);
        initView(context);
        AppMethodBeat.o(21361);
    }

    public final void readAttributes(AttributeSet attrs) {
        AppMethodBeat.i(21362);
        // With the one- and two-argument constructors, attrs can be null; every read below then
        // returns its default.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.LuxBaseCell);

        showSwitch = typedArray.getBoolean(StyleableAttrs.LuxBaseCell_showSwitch, false);
        switchEnabled = typedArray.getBoolean(StyleableAttrs.LuxBaseCell_switchEnabled, true);
        checked = typedArray.getBoolean(StyleableAttrs.LuxBaseCell_checked, false);

        titleText = typedArray.getString(StyleableAttrs.LuxBaseCell_titleText);
        // Colors and sizes without an XML value fall back to the library's resource defaults.
        titleColor = typedArray.getColor(StyleableAttrs.LuxBaseCell_titleColor, getResources().getColor(ColorDimenRes.cellTitle));
        titleSize = typedArray.getDimension(StyleableAttrs.LuxBaseCell_titleSize, getResources().getDimension(ColorDimenRes.cellTitleSize));
        titleBold = typedArray.getBoolean(StyleableAttrs.LuxBaseCell_titleBold, false);

        subTitleText = typedArray.getString(StyleableAttrs.LuxBaseCell_subTitleText);
        subTitleColor = typedArray.getColor(StyleableAttrs.LuxBaseCell_subTitleColor, getResources().getColor(ColorDimenRes.cellSecondary));
        subTitleSize = typedArray.getDimension(StyleableAttrs.LuxBaseCell_subTitleSize, getResources().getDimension(ColorDimenRes.cellSubTitleSize));
        subTitleBold = typedArray.getBoolean(StyleableAttrs.LuxBaseCell_subTitleBold, false);

        arrowVisible = typedArray.getBoolean(StyleableAttrs.LuxBaseCell_arrowVisible, true);
        arrowText = typedArray.getString(StyleableAttrs.LuxBaseCell_arrowText);
        arrowColor = typedArray.getColor(StyleableAttrs.LuxBaseCell_arrowColor, getResources().getColor(ColorDimenRes.cellSecondary));
        arrowSize = typedArray.getDimension(StyleableAttrs.LuxBaseCell_arrowSize, getResources().getDimension(ColorDimenRes.cellArrowSize));
        arrowBold = typedArray.getBoolean(StyleableAttrs.LuxBaseCell_arrowBold, false);

        topLineVisible = typedArray.getBoolean(StyleableAttrs.LuxBaseCell_topLineVisible, false);
        topLineMarginLeft = typedArray.getDimension(StyleableAttrs.LuxBaseCell_topLineMarginLeft, 0);
        topLineMarginRight = typedArray.getDimension(StyleableAttrs.LuxBaseCell_topLineMarginRight, 0);

        bottomLineVisible = typedArray.getBoolean(StyleableAttrs.LuxBaseCell_bottomLineVisible, false);
        // The bottom divider's left margin defaults to the horizontal padding, so it starts where
        // the content starts, while the top divider defaults to full width.
        bottomLineMarginLeft = typedArray.getDimension(StyleableAttrs.LuxBaseCell_bottomLineMarginLeft, getResources().getDimension(ColorDimenRes.cellHorizontalPadding));
        bottomLineMarginRight = typedArray.getDimension(StyleableAttrs.LuxBaseCell_bottomLineMarginRight, 0);

        // The cast truncates, for example a 16.5px dimension becomes 16.
        paddingLeft = (int) typedArray.getDimension(StyleableAttrs.LuxBaseCell_paddingLeft, getResources().getDimension(ColorDimenRes.cellHorizontalPadding));
        paddingRight = (int) typedArray.getDimension(StyleableAttrs.LuxBaseCell_paddingRight, getResources().getDimension(ColorDimenRes.cellHorizontalPadding));

        // Recycled only after the last read; the TypedArray must not be used afterwards.
        typedArray.recycle();
        AppMethodBeat.o(21362);
    }

    public final void initView(Context context) {
        AppMethodBeat.i(21363);
        // A background set in XML or by a style has already been applied by the super constructor,
        // so the default color only fills in when none exists.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(ColorDimenRes.cellBackground));
        }
        // Inflating with this as root attaches the layout's children to the cell, which the
        // findViewById calls below depend on.
        inflate(context, LayoutIds.luxBaseCell, this);
        titleView = findViewById(ViewIds.cellTitle);
        subTitleView = findViewById(ViewIds.cellSubTitle);
        arrowView = findViewById(ViewIds.cellArrow);
        switchView = findViewById(ViewIds.cellSwitch);
        topLineView = findViewById(ViewIds.cellTopLine);
        bottomLineView = findViewById(ViewIds.cellBottomLine);
        contentLayout = findViewById(ViewIds.cellContent);
        // Order matters: updateSubTitle clears showSwitch when a subtitle exists, and updateSwitch
        // runs after updateArrow so a shown switch can hide the arrow. Example: showSwitch true
        // with no subtitle shows the switch and hides the arrow; add a subtitle and the switch
        // stays hidden while the arrow shows.
        applyPadding();
        updateTitle();
        updateSubTitle();
        updateArrow();
        updateSwitch();
        // Applies both the top and the bottom divider.
        updateTopLine();
        AppMethodBeat.o(21363);
    }

    public final void applyPadding() {
        AppMethodBeat.i(21364);
        // Only left and right padding are replaced; top and bottom keep the values from the
        // layout.
        contentLayout.setPadding(paddingLeft, contentLayout.getPaddingTop(), paddingRight, contentLayout.getPaddingBottom());
        AppMethodBeat.o(21364);
    }

    public final void updateTitle() {
        AppMethodBeat.i(21368);
        // Null and empty text both end up as an empty title.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        } else {
            titleView.setText("");
        }
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.getPaint().setFakeBoldText(titleBold);
        AppMethodBeat.o(21368);
    }

    public final void updateSubTitle() {
        AppMethodBeat.i(21369);
        if (!TextUtils.isEmpty(subTitleText)) {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(subTitleText);
            // A subtitle wins over the switch; clearing the field matters because updateSwitch
            // reads showSwitch afterwards.
            showSwitch = false;
        } else {
            subTitleView.setVisibility(GONE);
            subTitleView.setText("");
        }
        subTitleView.setTextColor(subTitleColor);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
        subTitleView.getPaint().setFakeBoldText(subTitleBold);
        AppMethodBeat.o(21369);
    }

    public final void updateArrow() {
        AppMethodBeat.i(21370);
        if (arrowVisible) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
        arrowView.setTextColor(arrowColor);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, arrowSize);
        arrowView.getPaint().setFakeBoldText(arrowBold);
        // An empty or null arrowText falls back to the default glyph string resource.
        if (TextUtils.isEmpty(arrowText)) {
            arrowView.setText(StringIds.cellArrowIcon);
        } else {
            arrowView.setText(arrowText);
        }
        AppMethodBeat.o(21370);
    }

    public final void updateSwitch() {
        AppMethodBeat.i(21371);
        // The switch branch also clears arrowVisible and hides the arrow and subtitle; the else
        // branch leaves them as updateArrow and updateSubTitle set them.
        if (showSwitch) {
            switchView.setVisibility(VISIBLE);
            arrowVisible = false;
            arrowView.setVisibility(GONE);
            subTitleView.setVisibility(GONE);
        } else {
            switchView.setVisibility(GONE);
        }
        // The checked state is applied even when the switch is hidden. During construction no
        // listener is attached yet, so this call does not reach handleSwitchChanged.
        switchView.setChecked(checked);
        // Each call of updateSwitch registers a new listener, replacing any earlier one on the
        // switch.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> handleSwitchChanged(buttonView, isChecked));
        setSwitchEnabled(switchEnabled);
        AppMethodBeat.o(21371);
    }

    private void handleSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        AppMethodBeat.i(21400);
        // The field is updated before notifying, so a listener reading cell.checked sees the new
        // state.
        checked = isChecked;
        if (null != checkedChangeListener) {
            checkedChangeListener.onChanged(this, isChecked);
        }
        AppMethodBeat.o(21400);
    }

    public final void updateTopLine() {
        AppMethodBeat.i(21372);
        if (topLineVisible) {
            topLineView.setVisibility(VISIBLE);
        } else {
            topLineView.setVisibility(GONE);
        }
        // Negative margins are skipped by setStartMargin and setEndMargin, leaving the layout's
        // margin in place.
        setStartMargin(topLineView, topLineMarginLeft);
        setEndMargin(topLineView, topLineMarginRight);
        if (bottomLineVisible) {
            bottomLineView.setVisibility(VISIBLE);
        } else {
            bottomLineView.setVisibility(GONE);
        }
        setStartMargin(bottomLineView, bottomLineMarginLeft);
        setEndMargin(bottomLineView, bottomLineMarginRight);
        AppMethodBeat.o(21372);
    }

    public final void setStartMargin(View view, float start) {
        AppMethodBeat.i(21373);
        // Negative values leave the margin unchanged; the float is truncated, for example 8.9
        // becomes 8. The cast requires FrameLayout.LayoutParams on the view, and any other params
        // type throws ClassCastException.
        if (start >= 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMarginStart((int) start);
            // Setting the params back makes the view request a new layout with the changed margin.
            view.setLayoutParams(layoutParams);
        }
        AppMethodBeat.o(21373);
    }

    public final void setEndMargin(View view, float end) {
        AppMethodBeat.i(21374);
        // Same rules as setStartMargin, applied to the end margin.
        if (end >= 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMarginEnd((int) end);
            view.setLayoutParams(layoutParams);
        }
        AppMethodBeat.o(21374);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        AppMethodBeat.i(21365);
        // Both sides get the same value before the padding is applied.
        paddingLeft = paddingRight = horizontalPadding;
        applyPadding();
        AppMethodBeat.o(21365);
    }

    public void setCellLeftPadding(int leftPadding) {
        AppMethodBeat.i(21366);
        paddingLeft = leftPadding;
        applyPadding();
        AppMethodBeat.o(21366);
    }

    public void setCellRightPadding(int rightPadding) {
        AppMethodBeat.i(21367);
        paddingRight = rightPadding;
        applyPadding();
        AppMethodBeat.o(21367);
    }

    public void setOnCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
        // Before initView has found the switch the listener is not stored; the constructor always
        // runs initView, so on a built cell this guard only depends on the layout containing the
        // switch.
        if (null == switchView) {
            return;
        }
        this.checkedChangeListener = checkedChangeListener;
    }

    public TextView getSubTitle() {
        return subTitleView;
    }

    /**
     * 获取副标题文字
     */
    public String getSubTitleText() {
        return subTitleText;
    }

    public TextView getTitle() {
        return titleView;
    }

    /**
     * 获取标题文字
     */
    public String getTitleText() {
        return titleText;
    }

    /**
     * 设置箭头是否可见
     */
    public void setArrowVisible(boolean visible) {
        AppMethodBeat.i(21383);
        if (null == arrowView) {
            AppMethodBeat.o(21383);
            return;
        }
        // Showing the arrow hides the switch and clears showSwitch; hiding the arrow does not
        // bring the switch back.
        arrowVisible = visible;
        arrowView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            switchView.setVisibility(GONE);
            // 箭头和开关冲突，互斥
            this.showSwitch = false;
        }
        AppMethodBeat.o(21383);
    }

    /**
     * 设置底部分割线是否可见
     */
    public void setBottomLineVisible(boolean visible) {
        AppMethodBeat.i(21396);
        if (null == bottomLineView) {
            AppMethodBeat.o(21396);
            return;
        }
        // Only the view changes; the bottomLineVisible field is not written.
        bottomLineView.setVisibility(visible ? VISIBLE : GONE);
        AppMethodBeat.o(21396);
    }

    /**
     * 设置开关是否可用
     */
    public void setSwitchEnabled(boolean enabled) {
        AppMethodBeat.i(21390);
        if (null == switchView) {
            AppMethodBeat.o(21390);
            return;
        }
        // Only the view changes; the switchEnabled field is not written.
        switchView.setEnabled(enabled);
        AppMethodBeat.o(21390);
    }

    /**
     * 设置栏位透明度
     */
    public void setCellAlpha(@FloatRange(from = 0.0f, to = 1.0f) float percent) {
        AppMethodBeat.i(21384);
        // Only the title, subtitle and arrow fade; the switch, the divider lines and the
        // background keep their alpha.
        setTitleAlpha(percent);
        setSubTitleAlpha(percent);
        setArrowAlpha(percent);
        AppMethodBeat.o(21384);
    }

    /**
     * 设置箭上符号透明度
     */
    public void setArrowAlpha(@FloatRange(from = 0.0f, to = 1.0f) float percent) {
        AppMethodBeat.i(21385);
        if (null == arrowView) {
            AppMethodBeat.o(21385);
            return;
        }
        // This is view alpha, applied on top of any alpha already in arrowColor.
        arrowView.setAlpha(percent);
        AppMethodBeat.o(21385);
    }

    /**
     * 设置箭头颜色
     */
    public void setArrowColor(@ColorInt int color) {
        AppMethodBeat.i(21387);
        if (null == arrowView) {
            AppMethodBeat.o(21387);
            return;
        }
        // Stored so a later updateArrow call reapplies the same color.
        arrowColor = color;
        arrowView.setTextColor(color);
        AppMethodBeat.o(21387);
    }

    /**
     * 设置箭头大小
     */
    public void setArrowSize(int size) {
        AppMethodBeat.i(21389);
        if (null == arrowView) {
            AppMethodBeat.o(21389);
            return;
        }
        // The size is in pixels; the int is stored in the float field for later updateArrow calls.
        arrowSize = size;
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        AppMethodBeat.o(21389);
    }

    /**
     * 设置箭头显示样式
     *
     * @param arrowStyleText 箭头图标字体
     */
    public void setArrowText(String arrowStyleText) {
        AppMethodBeat.i(21386);
        // Null or empty text is ignored and the current glyph stays; updateArrow, by contrast,
        // falls back to the default glyph.
        if (null == arrowView || TextUtils.isEmpty(arrowStyleText)) {
            AppMethodBeat.o(21386);
            return;
        }
        arrowText = arrowStyleText;
        arrowView.setText(arrowStyleText);
        AppMethodBeat.o(21386);
    }

    /**
     * 设置底部分割线距离左侧边界的距离
     */
    public void setBottomLineMarginLeft(int marginLeft) {
        AppMethodBeat.i(21397);
        if (null == bottomLineView) {
            AppMethodBeat.o(21397);
            return;
        }
        // The int is widened to float; a negative value is ignored by setStartMargin, and the
        // bottomLineMarginLeft field is not written.
        setStartMargin(bottomLineView, marginLeft);
        AppMethodBeat.o(21397);
    }

    /**
     * 设置底部分割线距离右侧边界的距离
     */
    public void setBottomLineMarginRight(int marginRight) {
        AppMethodBeat.i(21398);
        if (null == bottomLineView) {
            AppMethodBeat.o(21398);
            return;
        }
        // A negative value is ignored by setEndMargin; the bottomLineMarginRight field is not
        // written.
        setEndMargin(bottomLineView, marginRight);
        AppMethodBeat.o(21398);
    }

    /**
     * 设置副标题透明度
     */
    public void setSubTitleAlpha(@FloatRange(from = 0.0f, to = 1.0f) float percent) {
        AppMethodBeat.i(21379);
        if (null == subTitleView) {
            AppMethodBeat.o(21379);
            return;
        }
        // View alpha, so it combines with any alpha in subTitleColor.
        subTitleView.setAlpha(percent);
        AppMethodBeat.o(21379);
    }

    /**
     * 设置副标题颜色
     */
    public void setSubTitleColor(@ColorInt int color) {
        AppMethodBeat.i(21382);
        if (null == subTitleView) {
            AppMethodBeat.o(21382);
            return;
        }

        // Stored so a later updateSubTitle call reapplies the same color.
        subTitleColor = color;
        subTitleView.setTextColor(subTitleColor);
        AppMethodBeat.o(21382);
    }

    /**
     * 设置副标题大小
     */
    public void setSubTitleSize(int size) {
        AppMethodBeat.i(21381);
        if (null == subTitleView) {
            AppMethodBeat.o(21381);
            return;
        }
        // The size is in pixels, as in the XML attribute path.
        subTitleSize = size;
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
        AppMethodBeat.o(21381);
    }

    /**
     * 更新副标题
     */
    public void setSubTitle(String subTitle) {
        AppMethodBeat.i(21380);
        if (null == subTitleView) {
            AppMethodBeat.o(21380);
            return;
        }
        // Null or empty text only hides the view; the shown text, subTitleText and the switch
        // state are left as they were.
        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(GONE);
        } else {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(subTitle);
            subTitleText = subTitle;
            // Showing a subtitle hides the switch and clears showSwitch, as updateSubTitle does.
            switchView.setVisibility(GONE);
            // 副标题和开关冲突，互斥
            this.showSwitch = false;
        }
        AppMethodBeat.o(21380);
    }

    /**
     * 设置开关状态
     */
    public void setSwitchChecked(boolean checked) {
        AppMethodBeat.i(21392);
        if (null == switchView) {
            AppMethodBeat.o(21392);
            return;
        }
        // The field is set first, then the view.
        this.checked = checked;
        switchView.setChecked(checked);
        AppMethodBeat.o(21392);
    }

    /**
     * 设置标题
     */
    public void setTitle(String titleText) {
        AppMethodBeat.i(21375);
        if (null == titleView) {
            AppMethodBeat.o(21375);
            return;
        }
        // Null is accepted; TextView shows null as empty text.
        this.titleText = titleText;
        titleView.setText(titleText);
        AppMethodBeat.o(21375);
    }

    /**
     * 设置标题透明度
     */
    public void setTitleAlpha(@FloatRange(from = 0.0f, to = 1.0f) float percent) {
        AppMethodBeat.i(21376);
        if (null == titleView) {
            AppMethodBeat.o(21376);
            return;
        }
        // View alpha, so it combines with any alpha in titleColor.
        titleView.setAlpha(percent);
        AppMethodBeat.o(21376);
    }

    /**
     * 设置标题文字颜色
     */
    public void setTitleColor(@ColorInt int color) {
        AppMethodBeat.i(21378);
        if (null == titleView) {
            AppMethodBeat.o(21378);
            return;
        }
        // Stored so a later updateTitle call reapplies the same color.
        titleColor = color;
        titleView.setTextColor(titleColor);
        AppMethodBeat.o(21378);
    }

    /**
     * 设置标题文字大小
     */
    public void setTitleSize(int size) {
        AppMethodBeat.i(21377);
        if (null == titleView) {
            AppMethodBeat.o(21377);
            return;
        }
        // The size is in pixels and is kept in titleSize for later updateTitle calls.
        titleSize = size;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        AppMethodBeat.o(21377);
    }

    /**
     * 设置上部分割线距离左边界的距离
     */
    public void setTopLineMarginLeft(int marginLeft) {
        AppMethodBeat.i(21394);
        if (null == topLineView) {
            AppMethodBeat.o(21394);
            return;
        }
        // A negative value is ignored by setStartMargin; the topLineMarginLeft field is not
        // written.
        setStartMargin(topLineView, marginLeft);
        AppMethodBeat.o(21394);
    }

    /**
     * 设置上部分割线距离右边界的距离
     */
    public void setTopLineMarginRight(int marginRight) {
        AppMethodBeat.i(21395);
        if (null == topLineView) {
            AppMethodBeat.o(21395);
            return;
        }
        // A negative value is ignored by setEndMargin; the topLineMarginRight field is not
        // written.
        setEndMargin(topLineView, marginRight);
        AppMethodBeat.o(21395);
    }
}
