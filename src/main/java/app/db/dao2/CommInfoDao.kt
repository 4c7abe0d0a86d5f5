/*
 * Room access to comm_info rows keyed by id, each holding a session sync time and a load-more time
 * that are read and overwritten one at a time.
 */
package app.db.dao2

import androidx.room.Dao
import androidx.room.Query

import com.velvatra.hermes.db.entity.HCommInfoEntity

@Dao
interface CommInfoDao : BaseDao<HCommInfoEntity> {
    @Query("select * from comm_info where id=:id")
    fun getCommInfo(id: String): HCommInfoEntity?

    @Query("select sessionLastSyncTime from comm_info where id=:id")
    fun getSessionLastSyncTime(id: String): Long

    /**
     * Returns rows changed; 0 means no row has this id, and none is created.
     */
    @Query("update comm_info set sessionLastSyncTime=:time where id=:id")
    fun updateSessionLastSyncTime(id: String, time: Long): Int

    @Query("update comm_info set sessionLastLoaMoreTime=:time where id=:id")
    fun updateSessionLastLoadMoreTime(id: String, time: Long): Int

    @Query("select sessionLastLoaMoreTime from comm_info where id=:id")
    fun getSessionLastLoadMoreTime(id: String): Long
}
