package exposure

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports each adapter position of [recyclerView] once, the first time it is on screen. New
 * positions go to [ExposureCallback.intercept] first; unless it returns true, each is passed to
 * [ExposureCallback.onExposed]. [reset] forgets the reported positions.
 */
class ExposureHelper(private val recyclerView: RecyclerView, private val callback: ExposureCallback) {

    interface ExposureCallback {
        fun onExposed(position: Int) {}

        fun intercept(exposedPos: MutableList<Int>?): Boolean
    }

    private val exposed = HashSet<Int>()

    init {
        // onScrolled also runs with 0, 0 after a layout that changes the visible range.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                check()
            }
        })
    }

    fun reset() {
        exposed.clear()
        recyclerView.post { check() }
    }

    private fun check() {
        val range = visibleRange() ?: return
        val newPos = range.filter { it >= 0 && exposed.add(it) }.toMutableList()
        if (newPos.isEmpty() || callback.intercept(newPos)) {
            return
        }
        newPos.forEach { callback.onExposed(it) }
    }

    private fun visibleRange(): IntRange? {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return null
        return lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()
    }
}
