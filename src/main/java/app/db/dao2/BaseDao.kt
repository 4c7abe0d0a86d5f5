/*
 * Shared Room write operations that each entity DAO below inherits, taking one or many rows per
 * call.
 */
package app.db.dao2

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Generic DAO operations
 *
 */
@Dao
interface BaseDao<in T> {

    /**
     * On a primary-key clash the old row is deleted and the new one inserted; returns the row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg param: T): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg param: T): Int

    @Delete
    fun delete(vararg param: T): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(param: List<T>): MutableList<Long?>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateList(param: List<T>): Int
}
