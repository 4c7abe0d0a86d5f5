/*
 * Builds a vertical input field from an inflated layout that holds an edit text, a
 * remaining-character counter and an optional right-hand image. The constructor reads the styled
 * attributes first and then the padding. That order matters because the default top padding
 * depends on the type read from the attributes. The attribute values are pushed through the same
 * public setters callers use, and the click and text listeners are wired last. At runtime the text
 * watcher keeps the counter current, the right image toggles a selected state, and clicks are
 * reported through the listener; onMeasure caps the height when a maximum is set.
 */
package com.velvatra.lux.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import app.indicator.ColorDimenRes
import app.indicator.LayoutIds
import app.indicator.StyleIds
import app.indicator.StyleableAttrs
import app.indicator.ViewIds

import com.elralix.ui.widget.yppmageview.YppImageView

import ui.util.dp
import ui.util.getColorCompat

class LuxTextFiled : LinearLayout {
    /**
     * Zero or less means no length filter and a hidden counter; a positive value drives both.
     */
    private var maxLength = 0
    /**
     * In pixels; zero disables the height cap in onMeasure.
     */
    private var maxHeight = 0
    private var textWatcher: TextWatcher? = null
    private var listener: TextFiledListener? = null
    /**
     * True when no paddingTop attribute was given, so setType may later replace the top padding
     * with the type's default.
     */
    private var autoTopPadding = false
    /**
     * Read before setMaxLength runs in initAttributes, so the counter's initial visibility
     * respects it.
     */
    private var isNumVisible = true

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    /**
     * Zero selects the 8dp default top padding; any other value selects 12dp.
     */
    private var type = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        clipChildren = false
        clipToPadding = false
        orientation = VERTICAL
        inflate(context, LayoutIds.luxTextFiled, this)
        // Must run before initPadding, because defaultTopPadding reads the type set here.
        initAttributes(context, attrs, defStyleAttr)
        initPadding(context, attrs, defStyleAttr)
    }

    private fun setupClickListeners() {
        setupTextWatcher()
        findViewById<View>(ViewIds.luxTextRightImg).apply {
            // Starts unselected, so the state list drawable shows the plain image until the first
            // tap.
            isSelected = false
            setOnClickListener {
                findViewById<View>(ViewIds.luxTextRightImg).apply {
                    // Flipping isSelected switches the state list drawable between its images, and
                    // the listener receives the new value.
                    isSelected = !isSelected
                    this@LuxTextFiled.listener?.onSelectedChanged(isSelected)
                }
            }
        }
        // A tap anywhere on the field moves focus to the edit text, puts the caret after the last
        // character and requests the soft keyboard. The listener is notified even if those steps
        // threw.
        setOnClickListener {
            try {
                findViewById<EditText>(ViewIds.luxEditText).requestFocus()
                findViewById<EditText>(ViewIds.luxEditText).run { setSelection(text.length) }
                (findViewById<EditText>(ViewIds.luxEditText).context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager).showSoftInput(findViewById<EditText>(ViewIds.luxEditText), InputMethodManager.SHOW_IMPLICIT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            this@LuxTextFiled.listener?.onTextFiledClick(this)
        }
    }

    private fun setupTextWatcher() {
        findViewById<EditText>(ViewIds.luxEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Shows the characters left, e.g. maxLength 20 with "hello" typed shows "15".
                if (maxLength > 0) {
                    findViewById<TextView>(ViewIds.luxTextNum).text = "" + (maxLength - editable.toString().length)
                }
                if (textWatcher != null) {
                    textWatcher!!.afterTextChanged(editable)
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                if (textWatcher != null) {
                    textWatcher!!.beforeTextChanged(charSequence, start, count, after)
                }
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (textWatcher != null) {
                    textWatcher!!.onTextChanged(charSequence, start, before, count)
                }
            }
        })
    }

    fun getText(): Editable {
        // Returns the edit text's live Editable, so changes made to it show in the field.
        return findViewById<EditText>(ViewIds.luxEditText).text
    }

    private val defaultTopPadding: Int
        /**
         * 默认顶部 padding
         */
        get() = (if (type == 0) 8.0f else 12.0f).dp

    /**
     * 获取内边距属性
     */
    private fun getPaddingAttr(context: Context, attrs: AttributeSet?, paddingAttr: IntArray, defStyleAttr: Int, defaultPadding: Int): Int {
        // Reads a single attribute, so index 0 is that attribute; the fallback is returned when it
        // is absent, and the dimension is truncated to whole pixels.
        val typedArray = context.obtainStyledAttributes(attrs, paddingAttr, defStyleAttr, 0)
        val padding = typedArray.getDimension(0, defaultPadding.toFloat())
        typedArray.recycle()
        return padding.toInt()
    }

    /**
     * 初始化内边距
     */
    private fun initPadding(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // -2000 表示未设置该属性
        val paddingTypedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.padding), defStyleAttr, 0)
        // When android:padding is present this method changes nothing, and the padding already
        // applied by the superclass constructor stands.
        val paddingAll = paddingTypedArray.getDimension(0, -2000f)
        paddingTypedArray.recycle()
        if (paddingAll == -2000f) {
            // 顶部 padding
            val paddingTop = getPaddingAttr(context, attrs, intArrayOf(android.R.attr.paddingTop), defStyleAttr, -2000)
            // 是否需要赋默认的 paddingTop
            autoTopPadding = paddingTop == -2000
            // With no attributes the result is start 12dp, top 8dp (type 0) or 12dp, end 12dp and
            // bottom 8dp.
            val specifiedPaddingTop = if (autoTopPadding) defaultTopPadding else paddingTop
            //底部默认8dp，左右默认12dp
            val paddingBottom = getPaddingAttr(context, attrs, intArrayOf(android.R.attr.paddingBottom), defStyleAttr, 8.dp)
            val paddingLeft = getPaddingAttr(context, attrs, intArrayOf(android.R.attr.paddingLeft), defStyleAttr, 12.0f.dp)
            val paddingStart = getPaddingAttr(context, attrs, intArrayOf(android.R.attr.paddingStart), defStyleAttr, -2000)
            // paddingStart takes precedence over paddingLeft, and paddingEnd over paddingRight.
            val specifiedPaddingStart = if (paddingStart == -2000) paddingLeft else paddingStart
            val paddingRight = getPaddingAttr(context, attrs, intArrayOf(android.R.attr.paddingRight), defStyleAttr, 12.0f.dp)
            val paddingEnd = getPaddingAttr(context, attrs, intArrayOf(android.R.attr.paddingEnd), defStyleAttr, -2000)
            val specifiedPaddingEnd = if (paddingEnd == -2000) paddingRight else paddingEnd
            setPadding(specifiedPaddingStart, specifiedPaddingTop, specifiedPaddingEnd, paddingBottom)
        }
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // StyleIds.LuxTextFiledStyleDefault supplies values the layout and theme leave unset.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.LuxTextFiled, defStyleAttr, StyleIds.LuxTextFiledStyleDefault)
        val maxLengthAttr = typedArray.getInt(StyleableAttrs.LuxTextFiled_maxLength, 0)
        val mRadius = typedArray.getDimension(StyleableAttrs.LuxTextFiled_radius, 8.0f.dp.toFloat())
        val active = typedArray.getBoolean(StyleableAttrs.LuxTextFiled_active, true)
        val imgDrawable = typedArray.getDrawable(StyleableAttrs.LuxTextFiled_img)
        val imgSelectedDrawable = typedArray.getDrawable(StyleableAttrs.LuxTextFiled_imgSelected)
        type = typedArray.getInt(StyleableAttrs.LuxTextFiled_type, 0)
        isNumVisible = typedArray.getBoolean(StyleableAttrs.LuxTextFiled_numVisible, true)
        maxHeight = typedArray.getDimension(StyleableAttrs.LuxTextFiled_maxHeight, 0f).toInt()

        findViewById<EditText>(ViewIds.luxEditText).apply {
            // Set before setMaxLength below, so the first counter value already subtracts the
            // initial text.
            setText(typedArray.getText(StyleableAttrs.LuxTextFiled_text))
            hint = typedArray.getText(StyleableAttrs.LuxTextFiled_hint)
            setHintTextColor(typedArray.getColor(StyleableAttrs.LuxTextFiled_hintColor, getColorCompat(ColorDimenRes.hintText)))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(StyleableAttrs.LuxTextFiled_textSize, 14.0f.dp.toFloat()))
            setTextColor(typedArray.getColor(StyleableAttrs.LuxTextFiled_textColor, getColorCompat(ColorDimenRes.mainText)))
        }
        findViewById<TextView>(ViewIds.luxTextNum).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(StyleableAttrs.LuxTextFiled_numTextSize, 12.0f.dp.toFloat()))
            setTextColor(typedArray.getColor(StyleableAttrs.LuxTextFiled_numTextColor, getColorCompat(ColorDimenRes.hintText)))
        }

        // The drawables, radius and max length were copied into locals beforehand, so they stay
        // usable after the recycle.
        typedArray.recycle()

        setRadius(mRadius)
        setRightImageDrawables(imgDrawable, imgSelectedDrawable)
        setMaxLength(maxLengthAttr)
        setActive(active)
        setupClickListeners()
        // Only a field without a background from its attributes gets the default colour.
        if (background == null) {
            setBackgroundColor(getColorCompat(ColorDimenRes.background))
        }

    }


    fun setRightImageDrawables(img: Drawable?, imgSelected: Drawable?) {
        val stateListDrawable = StateListDrawable()
        // Hidden only when both drawables are null; with only the selected image, the unselected
        // state draws nothing.
        findViewById<View>(ViewIds.luxTextRightImg).visibility = if (img == null && imgSelected == null) View.GONE else View.VISIBLE
        imgSelected?.let {
            // The selected state is added before the empty wildcard state because a
            // StateListDrawable uses the first matching entry. The wildcard matches every state,
            // so adding it first would hide the selected image.
            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), it)
        }
        img?.let {
            stateListDrawable.addState(intArrayOf(), it)
        }
        findViewById<YppImageView>(ViewIds.luxTextRightImg).apply {
            setImageDrawable(stateListDrawable)
        }
    }

    /**
     * 键盘打开任务
     */
    private val showKeyboardTask = Runnable { showKeyboard() }

    /**
     * 打开键盘
     */
    fun showKeyboard() {
        // The posted task calls back into this method, so clearing it first keeps at most one copy
        // queued.
        removeCallbacks(showKeyboardTask)
        if (isAttachedToWindow) {
            findViewById<EditText>(ViewIds.luxEditText).requestFocus()
            findViewById<EditText>(ViewIds.luxEditText).run { setSelection(text.length) }
            (findViewById<EditText>(ViewIds.luxEditText).context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager).showSoftInput(findViewById<EditText>(ViewIds.luxEditText), InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Posting defers the attempt until the view can run queued work, and the retry then
            // takes the attached branch.
            post(showKeyboardTask)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending keyboard request so it cannot fire for a view that has left the window.
        removeCallbacks(showKeyboardTask)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textFiledHeight = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // A maxHeight of 0 means no limit. Otherwise the height is clamped with the mode kept,
        // e.g. a 300px spec with maxHeight 200 measures with a 200px spec; an unspecified mode
        // is measured at most maxHeight.
        if (maxHeight >= 1 && (textFiledHeight > maxHeight || heightMode == MeasureSpec.UNSPECIFIED)) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, if (heightMode == MeasureSpec.UNSPECIFIED) MeasureSpec.AT_MOST else heightMode))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * 设置可以
     */
    fun setActive(active: Boolean) {
        // When inactive, the edit text cannot take focus and its taps are reported as field
        // clicks.
        if (findViewById<View>(ViewIds.luxEditText) != null) {
            findViewById<EditText>(ViewIds.luxEditText)?.apply {
                isFocusable = active
                isFocusableInTouchMode = active
                // The lambda captures active as it was at this call, so each call replaces the
                // previous listener. When active, the listener does nothing.
                setOnClickListener {
                    if (!active) {
                        listener?.onTextFiledClick(this@LuxTextFiled)
                    }
                }
            }
        }
    }

    /**
     * 设置提示
     */
    fun setHint(hint: CharSequence) {
        findViewById<EditText>(ViewIds.luxEditText).hint = hint
    }

    /**
     * 设置提示颜色
     */
    fun setHintTextColor(@ColorInt colorInt: Int) {
        findViewById<EditText>(ViewIds.luxEditText).setHintTextColor(ColorStateList.valueOf(colorInt))
    }

    /**
     * 设置TextFiled接口
     */
    fun setTextFiledListener(onTextFiledListener: TextFiledListener) {
        listener = onTextFiledListener
    }

    /**
     * 设置文字大小
     */
    fun setTextSize(size: Float) {
        // Uses EditText's single-argument setTextSize, which takes the size in scaled pixels,
        // unlike the pixel size applied from attributes.
        findViewById<EditText>(ViewIds.luxEditText).setTextSize(size)
    }

    /**
     * 设置文字颜色
     */
    fun setTextColor(@ColorInt colorInt: Int) {
        findViewById<EditText>(ViewIds.luxEditText).setTextColor(ColorStateList.valueOf(colorInt))
    }

    /**
     * 设置最大输入数
     */
    fun setMaxLength(maxEms: Int) {
        maxLength = maxEms
        // The counter shows only when there is a positive limit and isNumVisible is true.
        findViewById<TextView>(ViewIds.luxTextNum).visibility = if (maxLength > 0 && isNumVisible) View.VISIBLE else View.GONE
        if (maxLength > 0) {
            findViewById<TextView>(ViewIds.luxTextNum).text = "" + (maxLength - findViewById<EditText>(ViewIds.luxEditText).text.length)
            // Replaces the whole filter array, so any filters set earlier on the edit text are
            // dropped.
            findViewById<EditText>(ViewIds.luxEditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
    }

    /**
     * 设置数字文字颜色
     */
    fun setNumTextColor(@ColorInt colorInt: Int) {
        findViewById<TextView>(ViewIds.luxTextNum).setTextColor(ColorStateList.valueOf(colorInt))
    }

    fun setNumTextSize(size: Float) {
        findViewById<TextView>(ViewIds.luxTextNum).apply {
            setTextSize(size)
        }
    }

    fun setRadius(radius: Float) {
        // Below Lollipop there is no outline API, so the radius is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val outlineProvider = RadiusOutlineProvider(mRadius = radius)
            setOutlineProvider(outlineProvider)
            setClipToOutline(true)
            invalidate()
        }
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        // Triggers a new measure pass so onMeasure applies the new cap.
        requestLayout()
    }

    fun setType(@Type type: Int) {
        this.type = type
        // A top padding given explicitly in attributes is kept; only the automatic default follows
        // the type, e.g. type 1 moves it from 8dp to 12dp.
        if (autoTopPadding) {
            setPadding(paddingLeft, defaultTopPadding, paddingRight, paddingBottom)
        }
    }

    /**
     * Gives the view a rounded-rectangle outline used for clipping its children at the given
     * corner radius.
     */
    private class RadiusOutlineProvider(private val mRadius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val width = view.getWidth()
            val height = view.getHeight()
            // Before the first layout the size is zero, so the outline stays empty and nothing is
            // clipped.
            if (width == 0 || height == 0) return
            outline.setRoundRect(0, 0, width, height, mRadius)
        }
    }

    /**
     * 文本框事件监听器
     */
    interface TextFiledListener {
        /**
         * 选中状态改变
         *
         * @param selected 是否选中
         */
        fun onSelectedChanged(selected: Boolean)

        /**
         * TextFiled被点击
         *
         * @param textFiled 被点击的 TextFiled
         */
        fun onTextFiledClick(textFiled: LuxTextFiled)
    }

    /**
     * Exposes the inner edit text for settings these wrappers do not cover.
     */
    fun getEditText(): EditText {
        return findViewById(ViewIds.luxEditText)
    }

    companion object
}
