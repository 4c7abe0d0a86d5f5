/*
 * Number extensions that widen to Float and convert through ScreenUtils; dp, dp2px and px all call
 * dpToPx the same way, and the named functions expose the conversions to Java.
 */
package ui.util

fun Number.toIntValue() = ScreenUtils.convertToInt(toFloat())

fun Number.toFloatValue() = ScreenUtils.convertToFloat(toFloat())

val Number.dp: Int
    get() = ScreenUtils.dpToPx(toFloat())

val Number.dp2px: Int
    get() = ScreenUtils.dpToPx(toFloat())

val Number.px: Int
    get() = ScreenUtils.dpToPx(toFloat())

@JvmName("floatValueOf")
fun toFloatValue(value: Number) = value.toFloatValue()

@JvmName("intValueOf")
fun toIntValue(value: Number) = value.toIntValue()
