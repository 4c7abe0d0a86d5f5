/*
 * Buffers analytics beans in memory as Room beans, writes them to AnalyticCache storage in
 * batches, and uploads from that storage. In saveEntity two thresholds act independently: the
 * buffer size decides when to write, and pendingCount decides when to push. pendingCount is the
 * number of saves since the last reset. flush writes the buffer before pushing because getEntities
 * reads only what is already stored.
 */
package app.core;

import androidx.room.Transaction;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.debugservice.DebugService;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.yppanalytic.sdk.bean.AnalyticBean;
import com.velvatra.yppanalytic.sdk.cache.room.AnalyticRoomBean;
import com.velvatra.yppanalytic.sdk.utils.AnalyticTools;

import analytics.AnalyticCache;
import settings.AnalyticConfig;
import settings.AnalyticLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * Room 存储、批量写入、上传获取 cache 数据
 * 内部使用 cachedBeans 缓冲数据，批量写入 Room，上传本地数据直接从 Room 中获取
 */
@SuppressWarnings("all")
public class RoomCacheProvider extends BaseAnalyticsProvider implements AnalyticsCache {
    static class RoomCacheHolder {
        private static final RoomCacheProvider instance;

        static {
            AppMethodBeat.i(9214);
            instance = new RoomCacheProvider();
            AppMethodBeat.o(9214);
        }

        private static RoomCacheProvider get() {
            return instance;
        }
    }

    public static RoomCacheProvider getInstance() {
        AppMethodBeat.i(9215);
        RoomCacheProvider roomCacheProvider = RoomCacheHolder.get();
        AppMethodBeat.o(9215);
        return roomCacheProvider;
    }

    @Override
    public void flush() {
        AppMethodBeat.i(9218);
        saveToDatabase();
        pushEntities();
        // The counter is reset even when the push returned early at a guard.
        resetCounter();
        AppMethodBeat.o(9218);
    }

    @Override
    public List<AnalyticBean> getEntities() {
        AppMethodBeat.i(9216);
        long currentTime = System.currentTimeMillis();
        // Query and delete share one cutoff value, so the delete covers the range the query read;
        // rows leave storage before the upload outcome is known.
        List<AnalyticBean> entities = AnalyticCache.queryBefore(currentTime);
        AnalyticCache.deleteBefore(currentTime);
        AppMethodBeat.o(9216);
        return entities;
    }

    @Override
    public synchronized void saveEntity(AnalyticBean analyticBean, boolean forceSave) {
        AppMethodBeat.i(9217);
        if (analyticBean == null) {
            AppMethodBeat.o(9217);
            return;
        }
        int cacheLimit = AnalyticConfig.uploadLimit;
        int cacheBatchSize = AnalyticConfig.dbBatchSize;
        // 开启代理且为正式环境时，写入与上报阈值都使用调试阈值
        AnalyticLog.info(TAG, "AnalyticCacheProvider saveEntity == " + analyticBean.toString());
        boolean isEnableProxy = DebugService.getInstance().isProxyEnabled()
                && EnvironmentService.getInstance().isProduction();
        if (isEnableProxy) {
            cacheBatchSize = cacheLimit = AnalyticConfig.debugUploadLimit;
        }

        // The counter rises for each saved bean, whether or not that bean has reached Room yet.
        increaseCounter();
        cachedBeans.add(AnalyticCache.toRoomBean(analyticBean));
        // With dbBatchSize 5 and uploadLimit 20, every fifth save writes five rows, and the
        // twentieth also pushes and resets the counter. If the batch size does not divide the
        // limit, beans still buffered at push time wait for a later upload.
        if (cachedBeans.size() >= cacheBatchSize || forceSave) {  // 批量更新至 Room，避免 Room 操作频繁
            saveToDatabase();
        }
        if (getCounter() >= cacheLimit || forceSave) {   // 达到限制时上报数据
            pushEntities();
            resetCounter();
        }
        AppMethodBeat.o(9217);
    }

    private void increaseCounter() {
        AppMethodBeat.i(9221);
        pendingCount.incrementAndGet();
        AppMethodBeat.o(9221);
    }

    /**
     * Public, so outside callers can restart the count toward uploadLimit without pushing.
     */
    public void resetCounter() {
        AppMethodBeat.i(9222);
        pendingCount.set(0);
        AppMethodBeat.o(9222);
    }

    private int getCounter() {
        AppMethodBeat.i(9220);
        int cachedCount = pendingCount.get();
        AppMethodBeat.o(9220);
        return cachedCount;
    }

    @Transaction
    public void saveToDatabase() {
        AppMethodBeat.i(9219);
        // When offline and storage already holds at least maxOfflineCount rows up to now, the
        // buffer is dropped instead of written; with network available it is always written.
        if (!AnalyticTools.isNetworkAvailable() && AnalyticCache.countBefore(System.currentTimeMillis())
                >= AnalyticConfig.maxOfflineCount) {
            AnalyticLog.info(TAG, "丢弃数据 不写入");
            cachedBeans.clear();
            AppMethodBeat.o(9219);
            return;
        }

        CopyOnWriteArrayList<AnalyticRoomBean> insertList = cachedBeans;
        AnalyticLog.info(TAG, "saveDB " + insertList.size());
        AnalyticCache.saveAll(new LinkedList<>(insertList));
        insertList.clear();
        AppMethodBeat.o(9219);
    }

    // 自上次上报以来缓存的数据条数
    private static final AtomicInteger pendingCount;
    // 用于存储上报数据缓冲区
    private static final CopyOnWriteArrayList<AnalyticRoomBean> cachedBeans;

    static {
        AppMethodBeat.i(9223);
        pendingCount = new AtomicInteger(0);
        cachedBeans = new CopyOnWriteArrayList<>();
        AppMethodBeat.o(9223);
    }
}
