/*
 * Collects Long, String and Throwable triples under one lock. Callers add, copy or clear them, and
 * addRecord reports when the count reaches LIMIT.
 */
package diagnostics

class ErrorBuffer {
    private val records = ArrayList<Triple<Long, String, Throwable>>()
    private val recordsLock = Any()

    /**
     * @return true if limit reached
     */
    fun addRecord(tripple: Triple<Long, String, Throwable>): Boolean {
        return synchronized(recordsLock) {
            records.add(tripple)
            // The check uses equality, so only the add that makes the size exactly 50 returns
            // true. Later adds return false until clearRecords empties the list.
            if (records.size == LIMIT) {
                true
            } else {
                false
            }
        }
    }

    fun clearRecords() {
        synchronized(recordsLock) {
            records.clear()
        }
    }

    fun getRecords(): ArrayList<Triple<Long, String, Throwable>> {
        return synchronized(recordsLock) {
            // Returns a copy, so callers can read it without holding the lock.
            ArrayList(records)
        }
    }

    companion object {
        private const val LIMIT = 50
    }
}
