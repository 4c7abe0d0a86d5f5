/*
 * Draws a centred text label whose background is a rounded GradientDrawable built by
 * LuxShapeBuilder, with an optional solid fill and a stroke read from the LuxLabelView attributes.
 * Init reads the attributes, then calls setBackgroundColor and applyStroke, which share one
 * shapeDrawable: whichever runs first builds it, and later calls only change it. setRadius
 * reshapes it, and onMeasure gives the label a 14dp height unless the height is exact.
 */
package com.velvatra.lux.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.lux.utils.LuxShapeBuilder
import app.indicator.ColorDimenRes
import resources.DimenRes
import app.indicator.StyleableAttrs
import utils.DimensionUtils
import app.util4.ResourceUtils
import ui.util.getDimensionSize

/**
 * Description: 通用的的标签视图
 */
class LuxLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var shapeDrawable: GradientDrawable? = null

    /**
     * Used whenever the shape is built, so init sets it before calling setBackgroundColor or
     * applyStroke.
     */
    private var cornerRadius = 0f

    private val ANDROID_SCHEMA: String = "http://schemas.android.com/apk/res/android"

    init {
        AppMethodBeat.i(26810)
        gravity = Gravity.CENTER;

        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.LuxLabelView, defStyleAttr, 0)
        val roundCornerRadius = array.getDimension(
            StyleableAttrs.LuxLabelView_radius, DimensionUtils.dp2pxFloat(2f)
        )
        cornerRadius = roundCornerRadius
        // applyStroke truncates this to Int, so the 0.5dp default gives 0.5px, which becomes 0 (no
        // stroke), at density 1, and 1.5px, which becomes 1, at density 3.
        var strokeWidth = array.getDimension(
            StyleableAttrs.LuxLabelView_strokeWidth,
            DimensionUtils.dp2pxFloat(0.5f)
        )
        val strokeColor = array.getColor(
            StyleableAttrs.LuxLabelView_strokeColor, ResourceUtils.getColor(ColorDimenRes.labelStrokeColor)
        )

        val textSize = array.getDimension(
            StyleableAttrs.LuxLabelView_textSize, getDimensionSize(DimenRes.labelTextSize).toFloat()
        )
        val paddingStart = array.getDimension(StyleableAttrs.LuxLabelView_paddingStart, DimensionUtils.dp2pxFloat(2f))
        val paddingEnd = array.getDimension(StyleableAttrs.LuxLabelView_paddingEnd, DimensionUtils.dp2pxFloat(2f))

        // Without this attribute no fill is built, and applyStroke below creates a shape with only
        // a stroke.
        if (array.hasValue(StyleableAttrs.LuxLabelView_backgroundColor)) {
            val backgroundColor =
                array.getColor(StyleableAttrs.LuxLabelView_backgroundColor, Color.TRANSPARENT)
            setBackgroundColor(backgroundColor)
        }
        array.recycle()

        // Reads the raw XML android:textColor. The default label colour is applied only when that
        // attribute is absent or attrs is null, so a colour set from XML is kept.
        val attrTextColor = attrs?.getAttributeValue(ANDROID_SCHEMA, "textColor")
        if (TextUtils.isEmpty(attrTextColor)) {
            setTextColor(ResourceUtils.getColor(ColorDimenRes.labelTextColor))
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // Top and bottom keep the padding the superclass already applied. Start and end values go
        // to left and right.
        setPadding(paddingStart.toInt(), paddingTop, paddingEnd.toInt(), paddingBottom)
        applyStroke(strokeWidth, strokeColor)

        AppMethodBeat.o(26810)
    }

    fun applyStroke(strokeWidth: Float, @ColorInt strokeColor: Int) {
        AppMethodBeat.i(26806)
        // The first call builds the shape. An existing background is kept underneath it in a
        // LayerDrawable. This path skips invalidate because assigning background already updates
        // the view.
        if (shapeDrawable == null) {
            val shapeBuilder = LuxShapeBuilder()
            shapeBuilder.setCornerRadius(255, cornerRadius)
            shapeBuilder.setStroke(strokeWidth.toInt(), strokeColor)
            shapeDrawable = shapeBuilder.build()

            background = if (background == null) shapeDrawable else {
                LayerDrawable(arrayOf(background, shapeDrawable))
            }

            AppMethodBeat.o(26806)
            return
        } else {
            shapeDrawable?.setStroke(strokeWidth.toInt(), strokeColor)
        }

        invalidate()
        AppMethodBeat.o(26806)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(26809)
        val layoutParamHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Only an exact height is respected. AT_MOST (wrap_content) and UNSPECIFIED become an
        // exact 14dp, for example 42px at density 3.
        if (layoutParamHeightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val heightSpec =
                MeasureSpec.makeMeasureSpec(DimensionUtils.dp2px(14f), MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightSpec)
        }
        AppMethodBeat.o(26809)
    }


    override fun setBackgroundColor(color: Int) {
        AppMethodBeat.i(26807)
        // Unlike View.setBackgroundColor, this override never installs a ColorDrawable. The first
        // call layers the filled shape over any existing background, and later calls only recolour
        // the fill.
        if (shapeDrawable == null) {
            val shapeBuilder = LuxShapeBuilder()
            shapeBuilder.setSolidColor(color)
            shapeBuilder.setCornerRadius(255, cornerRadius)
            shapeDrawable = shapeBuilder.build()

            background = if (background == null) shapeDrawable else {
                LayerDrawable(arrayOf(background, shapeDrawable))
            }

            AppMethodBeat.o(26807)
            return
        } else {
            shapeDrawable?.setColor(color)
        }

        invalidate()
        AppMethodBeat.o(26807)
    }

    fun setRadius(radius: Float) {
        AppMethodBeat.i(26808)
        // An equal radius returns early to skip a redundant invalidate. Each return closes its
        // AppMethodBeat pair first.
        if (cornerRadius == radius) {
            AppMethodBeat.o(26808)
            return
        }
        cornerRadius = radius
        // If no shape exists yet, only the field changes, and the new radius is used when the
        // shape is built.
        shapeDrawable?.cornerRadius = radius
        invalidate()
        AppMethodBeat.o(26808)
    }
}
