package com.velvatra.yppanalytic.sdk.cache.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored analytics event: the AnalyticBean as JSON and its save time in epoch milliseconds.
 */
@Entity(tableName = "ypp_analytictable")
public class AnalyticRoomBean {
    @PrimaryKey(autoGenerate = true)
    public int num;
    public String jsonData;
    public String createTime;
}
