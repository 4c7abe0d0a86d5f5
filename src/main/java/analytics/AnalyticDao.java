/*
 * Declares the Room queries on ypp_analytictable: a bulk insert that replaces rows with a clashing
 * key, plus select, delete and count of rows whose createTime is strictly below the given string.
 */
package analytics;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velvatra.yppanalytic.sdk.cache.room.AnalyticRoomBean;

import java.util.List;

@Dao
public interface AnalyticDao {

    @Query("SELECT * FROM ypp_analytictable where createTime < :createTime")
    List<AnalyticRoomBean> selectBefore(String createTime);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AnalyticRoomBean> ypp_analytictable);

    @Query("DELETE FROM ypp_analytictable WHERE createTime < :createTime")
    int deleteBefore(String createTime);

    /**
     * COUNT(num) skips rows whose num is NULL.
     */
    @Query("SELECT COUNT(num) FROM ypp_analytictable where createTime < :createTime")
    int countBefore(String createTime);

}
