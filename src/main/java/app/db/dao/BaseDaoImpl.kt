/*
 * Adapts an app.db.dao2 DAO to the app.store.dao.BaseDao interface by forwarding each call to the
 * wrapped baseDao; subclasses reuse these forwards and limitIteration, which splits lists into
 * chunks of 300.
 */
package app.db.dao

import app.db.dao2.BaseDao
import app.util4.CollectionUtils

open class BaseDaoImpl<T>(private val baseDao: BaseDao<T>) : app.store.dao.BaseDao<T> {
    private val chunkSize = 300

    /**
     * Returns the size of what the wrapped insert returns.
     */
    override fun insert(vararg items: T) = baseDao.insert(*items).size

    override fun update(vararg item: T) { baseDao.update(*item) }

    // Hands the list to [iteration] in chunks of at most [chunkSize] elements.
    fun <E> List<E>.limitIteration(iteration: ((List<E>) -> Unit)) {
        CollectionUtils.forEachChunk(this, chunkSize, iteration)
    }

    override fun delete(vararg item: T) { baseDao.delete(*item) }

    override fun insertAll(items: List<T>) { baseDao.insertList(items) }

    /**
     * Deletes one item per call rather than in one batch, so an empty list makes no calls.
     */
    override fun deleteAll(items: List<T>) = items.forEach { baseDao.delete(it) }


}
