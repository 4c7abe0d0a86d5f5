/*
 * Collects one color per single state id and builds a ColorStateList from them; calling put2 again
 * with the same state id replaces the earlier color.
 */
package ui.util

import android.content.res.ColorStateList
import android.util.SparseIntArray

class ColorStateListBuilder {
    private val colors by lazy {
        SparseIntArray()
    }

    fun put2(stateSet: Int, color: Int) = this.apply {
        colors.put(stateSet, color)
    }

    fun toColorStateList(): ColorStateList {
        val size = colors.size()
        val steteSets = arrayOfNulls<IntArray>(size)
        val stateColors = IntArray(size)
        // SparseIntArray iterates keys in ascending order, so the state sets follow key order, not
        // insertion order.
        repeat(size) { index ->
            val stateSet = colors.keyAt(index)
            val color = colors[stateSet]
            steteSets[index] = intArrayOf(stateSet)
            stateColors[index] = color
        }

        return ColorStateList(steteSets, stateColors)
    }
}
