/*
 * Chained setters store shape settings in fields, and each setter returns the same builder. build
 * copies those settings into a new GradientDrawable. Only the last value set for each field is
 * used. build can also change the builder's own color fields, so that change carries over to later
 * builds.
 */
package com.velvatra.lux.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.annotation.IntRange
import com.bx.calmelor.trace.core.AppMethodBeat
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.jvm.JvmOverloads

/** 构建自定义shape，参数和系统的保持一致
 * 支持四个角圆角不同
 * 纯色、渐变色二选一
 */
class LuxShapeBuilder {
    /**
     * Holds eight values, an x and a y radius for each corner, in the order top-left, top-right,
     * bottom-right, bottom-left. It stays null until a corner radius is set.
     */
    private var cornerRadii: FloatArray? = null
    private var gradientColors: IntArray? = null
    @ColorInt
    private var solidColor: Int? = null
    /**
     * 线条色
     */
    @ColorInt
    private var strokeColor = Color.WHITE
    /**
     * 线条粗细
     */
    private var strokeWidth = 0
    /**
     * Defaults to 0, which is GradientDrawable.RECTANGLE.
     */
    @Shape
    private var shape: Int = 0
    /**
     * 渐变色的方向
     */
    private var orientation = GradientDrawable.Orientation.LEFT_RIGHT

    /**
     * 设置纯色
     */
    fun setSolidColor(@ColorInt color: Int): LuxShapeBuilder {
        AppMethodBeat.i(26346);
        solidColor = color
        AppMethodBeat.o(26346);
        return this
    }

    /** 设置四个角的圆角
     * @param angle 0 左上；1 右上；2 右下；3 左下；255 四角；
     */
    @JvmOverloads
    fun setCornerRadius(@IntRange(from = 0, to = 3) angle: Int = 255, pxValue: Float): LuxShapeBuilder {
        AppMethodBeat.i(26338);
        if (cornerRadii == null) {
            cornerRadii = FloatArray(8)
        }
        if (angle == 255) {
            for (i in cornerRadii!!.indices)
                cornerRadii!![i] = pxValue
            AppMethodBeat.o(26338);
            return this
        }

        // Each corner owns two adjacent entries, so angle 2 writes indices 4 and 5. Any value
        // other than 0 to 3 or 255 leaves the array unchanged.
        if (angle in 0..3) {
            cornerRadii!![angle * 2] = pxValue
            cornerRadii!![angle * 2 + 1] = pxValue
            AppMethodBeat.o(26338);
            return this
        }
        AppMethodBeat.o(26338);
        return this
    }

    fun setGradientColors(@ColorInt color: IntArray?): LuxShapeBuilder {
        gradientColors = color
        return this
    }

    fun setOrientation(orientation: GradientDrawable.Orientation): LuxShapeBuilder {
        AppMethodBeat.i(26348);
        this.orientation = orientation
        AppMethodBeat.o(26348);
        return this
    }

    fun setShape(@Shape shape: Int): LuxShapeBuilder {
        this.shape = shape
        return this
    }

    fun setStroke(width: Int, @ColorInt color: Int): LuxShapeBuilder {
        strokeColor = color
        strokeWidth = width
        return this
    }

    fun build(): GradientDrawable {
        AppMethodBeat.i(26350);
        val gd = GradientDrawable().apply {
            cornerRadii = this@LuxShapeBuilder.cornerRadii
            shape = this@LuxShapeBuilder.shape
            // A single gradient color is moved into solidColor and the gradient list is cleared.
            // Both are the builder's fields, not the drawable's, so the change remains for later
            // build calls.
            if (gradientColors != null && gradientColors!!.size == 1) {
                solidColor = gradientColors!![0]
                gradientColors = null
            }
            if (solidColor != null) {
                setColor(solidColor!!)
            }
            // When both a solid color and gradient colors are set, the gradient is applied after
            // the solid color.
            if (gradientColors != null) {
                colors = gradientColors;
            }
            setOrientation(this@LuxShapeBuilder.orientation)
            // The stroke is always set, with width 0 and white unless setStroke was called.
            setStroke(this@LuxShapeBuilder.strokeWidth, this@LuxShapeBuilder.strokeColor)
        }
        AppMethodBeat.o(26350);
        return gd;
    }

    @IntDef(GradientDrawable.RECTANGLE, GradientDrawable.OVAL, GradientDrawable.LINE, GradientDrawable.RING)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Shape

    companion object
}
