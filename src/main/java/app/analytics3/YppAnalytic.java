/*
 * Configures and starts the analytics module. Builder collects settings starting from the current
 * AnalyticConfig values, and build copies them all into AnalyticConfig before calling init, which
 * runs initAnalytics. initAnalytics keeps the application in a static field, repeats the
 * account-listener, tools and setup steps on every call, and does the one-time part only while
 * initialized is false: it marks the module started, clears trackingStopped, resets the database
 * sending state and registers the foreground tracker. Events are dropped until a non-null
 * application has been passed in.
 */
package app.analytics3;

import android.app.Application;
import android.content.Context;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.yppanalytic.sdk.utils.AnalyticTools;

import settings.AnalyticConfig;
import settings.AnalyticLog;
import app.analyticdb.AnalyticDbManager;
import app.analyticsetup.AnalyticSetup;
import app.core.UserSession;

/**
 * 埋点接口类
 */

public class YppAnalytic {
    public static Application application;
    /**
     * Read by AnalyticProvider.shouldSkip from other threads; only ever set to true here, never
     * cleared.
     */
    public static volatile boolean initialized;

    public static void init(Application context) {
        AppMethodBeat.i(9282);
        initAnalytics(context);
        AppMethodBeat.o(9282);
    }

    /**
     * 获取Application context
     */
    public static Context getContext() {
        AppMethodBeat.i(9278);
        // Logs when called before initialization but still returns, so callers can get null.
        if (application == null) {
            AnalyticLog.error("YppCustomAnalytic", "请先初始化");
        }
        AppMethodBeat.o(9278);

        return application;
    }

    public static void initAnalytics(Application application) {
        AppMethodBeat.i(9280);
        if (application == null) {
            AnalyticLog.error("YppCustomAnalytic", "application not init");
            AppMethodBeat.o(9280);
            return;
        }
        // Stored before the initialized check, so a later call replaces the application that
        // getContext returns.
        YppAnalytic.application = application;
        UserSession.getInstance().attachAccountListener();
        AnalyticTools.init(application);
        AnalyticSetup.prepare();
        // Repeated calls stop here, so the database reset and lifecycle registration happen only
        // once per process.
        if (initialized) {
            AnalyticLog.info("YppCustomAnalytic", "YppAnalytic has been initialized");
            AppMethodBeat.o(9280);
            return;
        }
        initialized = true;
        AnalyticConfig.trackingStopped = false;
        // 重置DB中正在发送的状态
        AnalyticDbManager.getInstance().resetSendingState();
        AppVisibilityTracker.getInstance(application).registerLifecycleCallbacks();
        AppMethodBeat.o(9280);
    }

    /**
     * 构建器
     */
    public static class Builder {
        public Application context;
        public int batchSize = AnalyticConfig.batchSize; //一次请求事件数量
        public int uploadInterval = AnalyticConfig.uploadInterval; //多久上传一次
        /**
         * No setter changes this, so build writes the current sessionTimeout back unchanged.
         */
        public float timeoutSeconds = AnalyticConfig.sessionTimeout; //过期时间 ,该session 判断活动时间是否有效的标识. Session过期时，客户端应该重新请求session_id 。
        public String appKey = AnalyticConfig.appKey;//appkey
        public String secretKey = AnalyticConfig.secretKey; //秘钥
        public String channelId = AnalyticConfig.channelId; //渠道
        /**
         * Defaults to an empty string rather than the current config, so build clears
         * AnalyticConfig.userId unless setUserId is called; debug likewise resets to false.
         */
        public String userId = "";// 用户ID
        public String productId = AnalyticConfig.productId;// 产品ID
        public boolean debug = false; //是否是debug 环境
        public boolean enableLog = AnalyticConfig.logEnabled; //是否开启log

        public Builder(Application application) {
            context = application;
        }

        /**
         * Null, zero and negative values are ignored and the current value kept; setBatchSize
         * follows the same rule.
         */
        public Builder setUploadInterval(Integer interval) {
            AppMethodBeat.i(9274);
            if (interval != null && interval > 0) {
                this.uploadInterval = interval;
            }
            AppMethodBeat.o(9274);
            return this;
        }

        /**
         * Null keeps the existing key while an empty string is accepted; the channel, product and
         * user setters accept null as well.
         */
        public Builder setAppKey(String appKey) {
            if (appKey == null) {
                return this;
            }
            this.appKey = appKey;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            if (secretKey == null) {
                return this;
            }
            this.secretKey = secretKey;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setBatchSize(Integer batchSize) {
            AppMethodBeat.i(9273);
            if (batchSize != null && batchSize > 0) {
                this.batchSize = batchSize;
            }
            AppMethodBeat.o(9273);
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * A null application leaves AnalyticConfig untouched. Otherwise every setting is written
         * even if init then finds the module already started, so a second build changes the config
         * without re-running the one-time setup.
         */
        public void build() {
            AppMethodBeat.i(9276);
            if (context == null) {
                AnalyticLog.error("YppCustomAnalytic", "application not init");
                AppMethodBeat.o(9276);
                return;
            }
            AnalyticConfig.batchSize = this.batchSize;
            AnalyticConfig.uploadInterval = this.uploadInterval;
            AnalyticConfig.sessionTimeout = this.timeoutSeconds;
            AnalyticConfig.appKey = this.appKey;
            AnalyticConfig.secretKey = this.secretKey;
            AnalyticConfig.channelId = this.channelId;
            AnalyticConfig.userId = this.userId;
            AnalyticConfig.productId = this.productId;
            AnalyticConfig.debug = this.debug;
            AnalyticConfig.logEnabled = this.enableLog;
            YppAnalytic.init(context);
            AppMethodBeat.o(9276);
        }
    }

    public static Builder newBuilder(Application application) {
        AppMethodBeat.i(9281);
        Builder builder = new Builder(application);
        AppMethodBeat.o(9281);
        return builder;
    }
}
