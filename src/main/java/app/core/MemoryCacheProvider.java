/*
 * Keeps analytics beans in a process-wide list and uploads them through pushEntities once enough
 * accumulate or a save forces it. saveEntity appends and may call flush, which pushes a snapshot
 * and then empties the list.
 */
package app.core;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.debugservice.DebugService;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.yppanalytic.sdk.bean.AnalyticBean;

import settings.AnalyticConfig;
import settings.AnalyticLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 内存缓存实现，生命周期跟随进程
 * 数据条数达到阈值时上传
 */
@SuppressWarnings("all")
public class MemoryCacheProvider extends BaseAnalyticsProvider implements AnalyticsCache {
    static class MemoryCacheHolder {
        private static final MemoryCacheProvider instance;

        static {
            AppMethodBeat.i(9224);
            instance = new MemoryCacheProvider();
            AppMethodBeat.o(9224);
        }

        private static MemoryCacheProvider get() {
            return instance;
        }
    }

    public static MemoryCacheProvider getInstance() {
        AppMethodBeat.i(9225);
        MemoryCacheProvider memoryCacheProvider = MemoryCacheHolder.get();
        AppMethodBeat.o(9225);
        return memoryCacheProvider;
    }

    @Override
    public void flush() {
        AppMethodBeat.i(9228);
        pushEntities();
        // The list is cleared whether or not pushEntities sent anything, so beans held while
        // offline, uninitialised or push-disabled are discarded.
        memoryEntities.clear();
        AppMethodBeat.o(9228);
    }

    @Override
    public List<AnalyticBean> getEntities() {
        AppMethodBeat.i(9226);
        // A copy keeps the uploaded batch fixed while the shared list changes; the beans
        // themselves are shared, so fillNetworkType edits the stored objects.
        List<AnalyticBean> analyticBeans = new ArrayList<>(memoryEntities);
        AppMethodBeat.o(9226);
        return analyticBeans;
    }

    @Override
    public synchronized void saveEntity(AnalyticBean analyticBean, boolean forceSave) {
        AppMethodBeat.i(9227);
        if (analyticBean == null) {
            AppMethodBeat.o(9227);
            return;
        }
        int cacheLimit = AnalyticConfig.uploadLimit;
        // 开启代理且为正式环境时，使用调试上报阈值
        AnalyticLog.info(TAG, "MemoryCacheProvider saveEntity == " + analyticBean.toString());
        boolean isEnableProxy = DebugService.getInstance().isProxyEnabled()
                && EnvironmentService.getInstance().isProduction();
        if (isEnableProxy) {
            cacheLimit = AnalyticConfig.debugUploadLimit;
        }
        memoryEntities.add(analyticBean);
        // Size is checked after adding: with a limit of 3 the third save makes size 3 and flushes,
        // and a limit of 0 or less flushes on every save.
        if (memoryEntities.size() >= cacheLimit || forceSave) {
            flush();
        }
        AppMethodBeat.o(9227);
    }


    /**
     * Static, so its entries belong to the process and outlive any single caller.
     */
    private static final CopyOnWriteArrayList<AnalyticBean> memoryEntities;

    static {
        AppMethodBeat.i(9229);
        memoryEntities = new CopyOnWriteArrayList<>();
        AppMethodBeat.o(9229);
    }
}
