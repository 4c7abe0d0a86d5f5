/*
 * Storage contract for analytics beans: save one, optionally forcing a flush, or flush.
 */
package app.core;

import com.velvatra.yppanalytic.sdk.bean.AnalyticBean;

/**
 * 编排埋点数据存储接口设计
 * 负责数据日志存储
 */
public interface AnalyticsCache {
    /**
     * 立刻将cache数据更新至存储
     */
    void flush();

    void saveEntity(AnalyticBean analyticBean, boolean forceFlush);
}
