/*
 * Room data access for the MonitorData table, which holds two kinds of rows told apart by level:
 * rows with a level are logs, and rows without one are APM records.
 */
package monitor.upload

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bx.calmelor.storage.MonitorData

@Dao
interface MonitorDao {
    @Query("SELECT * FROM MonitorData WHERE level IS NOT NULL")
    fun getLogs(): List<MonitorData>

    @Query("DELETE FROM MonitorData")
    fun deleteAll()

    /**
     * LIMIT caps the number of rows, but there is no ORDER BY, so SQLite decides which rows come
     * back.
     */
    @Query("SELECT * FROM MonitorData WHERE level IS NOT NULL LIMIT :numbers")
    fun getLogsLimited(numbers: Int): List<MonitorData>

    @Query("SELECT COUNT(*) FROM MonitorData WHERE level IS NOT NULL")
    fun countLogs(): Int

    @Query("SELECT * FROM MonitorData WHERE level IS NULL LIMIT :numbers")
    fun getApmsLimited(numbers: Int): List<MonitorData>

    @Query("SELECT * FROM MonitorData WHERE level IS NULL")
    fun getApms(): List<MonitorData>

    @Query("SELECT COUNT(*) FROM MonitorData WHERE level IS NULL")
    fun countApms(): Int

    /**
     * A row whose primary key already exists is overwritten instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(reportObjects: List<MonitorData>)

    @Delete
    fun deleteList(monitorData: List<MonitorData>)



}
