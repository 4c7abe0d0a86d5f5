/*
 * A growable FIFO queue in a circular array. addLast writes at tail, removeFirstOrNull reads and
 * clears at head, and head == tail means empty.
 */
package coroutines.lockfree

internal open class RingBuffer<T : Any> {

    // If an element is extracted from the head, that index is nulled out and head gets increased by one.
    private var head = 0
    private var tail = 0
    private var array: Array<Any?> = arrayOfNulls<Any>(16)

    fun addLast(element: T) {
        // Wrapping indexes by masking relies on the size staying a power of two: 16, then doubled
        // on each grow.
        val pieceMask = array.size - 1
        array[tail] = element
        tail = (tail + 1) and pieceMask
        if (tail == head) grow()
    }

    fun grow() {
        val oldArray = array
        val oldSize = oldArray.size
        val newArray = arrayOfNulls<Any>(oldSize shl 1)
        // Grow unwraps the ring, e.g. with size 16 and head 5, slots 5..15 move to 0..10, slots
        // 0..4 move to 11..15, and tail becomes 16.
        oldArray.copyInto(newArray, 0, head, oldSize)
        oldArray.copyInto(newArray, array.size - head, 0, head)
        array = newArray
        head = 0
        tail = oldSize
    }

    fun isEmpty(): Boolean = head == tail

    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        val head = head
        if (head == tail) return null
        val element = array[head]
        array[head] = null
        this.head = (head + 1) and array.size - 1
        return element as T
    }
}
