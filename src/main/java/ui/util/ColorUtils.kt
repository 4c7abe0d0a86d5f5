/*
 * Parses color strings, in hex form or as color resource names, into color ints, and blends two
 * colors. parseColors splits a comma list and hands each piece to appendColorRef. That function
 * grows the result by one slot for each piece that resolves and skips the rest. The result is
 * therefore null when nothing resolves.
 */
@file:JvmName("ColorUtils")

package ui.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import app.AppContextUtil as Lux

/**
 * 解析颜色字符串，解析失败时返回默认值
 */
@JvmOverloads
fun parseColor(color: String?, defaultValue: Int? = null): Int? {
    // Null, empty or whitespace-only input, and any string Color.parseColor rejects, return
    // defaultValue, which is null unless one is given.
    if (null == color || color.isBlank()) {
        return defaultValue
    }

    return try {
        if (color[0] == '#') {
            Color.parseColor(color)
        } else {
            // The leading # is optional, so "FF0000" is parsed as "#FF0000".
            Color.parseColor("#$color")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        defaultValue
    }
}

/**
 * 解析逗号分隔的颜色列表
 * xxxx,xx,xx
 */
fun parseColors(colors: String?): IntArray? {
    if (null == colors) {
        return null
    }

    var idx = 0
    var outIntArray: IntArray? = null
    while (true) {
        // For "#FF0000,,R.color.x" the pieces are "#FF0000", "" and "R.color.x"; the empty piece
        // adds nothing.
        var next = colors.indexOf(',', idx) //找到colors中使用逗号分割的index
        if (next == -1) {
            val lastColor = colors.substring(idx)
            outIntArray = appendColorRef(outIntArray, lastColor)
            return outIntArray
        } else {
            val color = colors.substring(idx, next)
            outIntArray = appendColorRef(outIntArray, color)
            next += 1
            idx = next
        }
    }
}

/**
 * 解析单个颜色并追加到数组末尾
 */
private fun appendColorRef(outIntArray: IntArray?, color: String?): IntArray? {
    color ?: return outIntArray
    // Without an application context every piece is skipped, hex pieces included.
    val app = Lux.getAppContext() ?: return outIntArray
    var realColor: String = color.trim { it <= ' ' }
    if (realColor.isEmpty()) {
        return outIntArray
    }
    if (realColor[0] == '#') {
        // -1000 marks a failed parse, and "#0" is turned into an empty string so it takes that
        // path and is skipped.
        val colorVal = parseColor(
                if (realColor == "#0") {
                    ""
                } else {
                    realColor
                },
                -1000
        )!!
        val tempIntArray: IntArray?
        if (colorVal != -1000) {
            if (outIntArray == null) {
                tempIntArray = intArrayOf(colorVal)
            } else {
                // Each appended color copies the whole array into one that is a slot larger.
                tempIntArray = outIntArray.copyOf(outIntArray.size + 1)
                tempIntArray[tempIntArray.size - 1] = colorVal
            }
            return tempIntArray
        }
        return outIntArray
    } else {
        val tempColor: Int
        // "R.color.primary" and "@color/primary" both reduce to the resource name "primary" before
        // the lookup.
        if (realColor.contains("R.color.")) {
            realColor = realColor.replace("R.color.", "")
        } else if (realColor.contains("@color/")) {
            realColor = realColor.replace("@color/", "")
        }
        val colorID: Int = app.resources.getIdentifier(realColor, "color", app.packageName)
        tempColor = try {
            // getIdentifier gives 0 for an unknown name, which makes the color lookup throw, so
            // the piece is skipped.
            getColorCompat(colorID)
        } catch (exception: Exception) {
            return outIntArray
        }

        val tempIntArray: IntArray?
        if (outIntArray == null) {
            tempIntArray = intArrayOf(tempColor)
        } else {
            tempIntArray = outIntArray.copyOf(outIntArray.size + 1)
            tempIntArray[tempIntArray.size - 1] = tempColor
        }
        return tempIntArray
    }
}

/**
 * 颜色渐变混合
 * @param color1: Int 开始颜色
 * @param color2: Int 结束颜色
 * @param fraction: Float 百分比
 * @return 混合后的颜色
 */
@ColorInt
fun blendColors(
        @ColorInt color1: Int,
        @ColorInt color2: Int,
        @FloatRange(from = 0.0, to = 1.0) fraction: Float
): Int {
    // Each channel is interpolated linearly and truncated: alpha going from 255 to 0 at fraction
    // 0.25 gives 255 * 0.75 = 191.25, stored as 191.
    val inverseFraction = 1 - fraction
    val a = (Color.alpha(color1) * inverseFraction + Color.alpha(color2) * fraction).toInt()
    val r = (Color.red(color1) * inverseFraction + Color.red(color2) * fraction).toInt()
    val g = (Color.green(color1) * inverseFraction + Color.green(color2) * fraction).toInt()
    val b = (Color.blue(color1) * inverseFraction + Color.blue(color2) * fraction).toInt()
    return Color.argb(a, r, g, b)
}
