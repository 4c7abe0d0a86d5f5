/*
 * Little-endian conversion between ShortArray and ByteArray, using two bytes per short with the
 * low byte first.
 */
package log

import com.bx.calmelor.trace.core.AppMethodBeat

/**
 *
 *  Shorts转成Bytes（小端序）
 *  传入的bytes长度必须至少为shorts长度的两倍
 */
fun shortsToBytes(shorts: ShortArray, byteArray: ByteArray) {
    AppMethodBeat.i(10793)
    var i = 0
    for (sh in shorts) {
        byteArray[i * 2] = sh.toByte()
        byteArray[i * 2 + 1] = (sh.toInt() shr 8).toByte()
        i++
    }
    AppMethodBeat.o(10793)
}

/**
 * Bytes转成Shorts（小端序）
 * 返回数组的长度为bytes长度的一半
 */
fun bytesToShorts(bytes: ByteArray): ShortArray {
    AppMethodBeat.i(10794)
    val shorts = ShortArray(bytes.size / 2)
    for (i in shorts.indices) {
        // The low byte is masked to stop sign extension, while the high byte keeps its sign, e.g.
        // bytes 0xFF, 0xFF give -1.
        shorts[i] = ((bytes[i * 2].toInt() and 0xFF) + (bytes[i * 2 + 1].toInt() shl 8)).toShort()
    }
    AppMethodBeat.o(10794)
    return shorts
}
