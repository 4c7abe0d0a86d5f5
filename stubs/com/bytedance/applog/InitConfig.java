package com.bytedance.applog;

/**
 * Stand-in for the not-served VolcEngine AppLog SDK: the settings AppLog.init takes. Only the
 * logger and the log switch change what the stand-in does.
 */
public class InitConfig {
    private final String aid;
    private final String channel;
    private int uriConfig;
    private boolean abEnable;
    private Object picker;
    private boolean autoStart;
    private boolean autoTrackEnabled;
    private String userUniqueId;
    private boolean autoTrackFragmentEnabled;
    private boolean logEnable;
    private ILogger logger;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setPicker(Object picker) {
        this.picker = picker;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setAutoTrackFragmentEnabled(boolean enabled) {
        this.autoTrackFragmentEnabled = enabled;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public ILogger getLogger() {
        return logger;
    }
}
