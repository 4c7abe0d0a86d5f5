/*
 * Formats counts as short display strings: badge counts are capped at "99+", and counts from 10000
 * up are shown in ten-thousands with one decimal and a "w" suffix.
 */
package format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal fun Number.convert2MsgNum(): String {
    val num = this.toInt()
    if (num > 99) {
        return "99+"
    }
    return num.toString()
}

internal fun Number.getTenThousandOfANumber(): String {
    val num = this.toInt()
    if (num < 10000) {
        return num.toString()
    }
    // Locale.US forces '.' as the decimal separator so the split below always finds it. Example:
    // 12000 gives "1.2w", while 20000 formats to "2.0", whose zero decimal is dropped to give
    // "2w".
    val format = DecimalFormat("#.0", DecimalFormatSymbols(Locale.US))
    val formatStr = format.format(num / 10000.0)
    val splitStr = formatStr.split("\\.".toRegex(), 0).toTypedArray()
    if ("0" == splitStr[1]) {
        return "${splitStr[0]}w"
    } else {
        return "${formatStr}w"
    }
}

/**
 * A badge count: "99+" from 100 on.
 */
fun Number.toBadgeText(): String = convert2MsgNum()
