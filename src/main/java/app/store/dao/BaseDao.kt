/*
 * Generic insert, update and delete operations that take either varargs or lists of entities.
 */
package app.store.dao

interface BaseDao<T> {
    fun insert(vararg t:T): Int

    fun update(vararg t:T)



    fun delete(vararg t:T)

    fun insertAll(list: List<T>)

    fun deleteAll(list: List<T>)
}
