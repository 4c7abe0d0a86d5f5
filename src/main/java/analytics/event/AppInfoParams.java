/*
 * Holds an event's app identity and delivery metadata in public fields. The getters read those
 * fields, and each setter returns the same instance so calls can be chained.
 */
package analytics.event;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.yppanalytic.sdk.bean.AppInfoEntity;

public class AppInfoParams {

    public String appId;
    public String appName;
    public String channel;
    public String versionName;
    public String extra;
    /**
     * Both flags start false. No setter here changes them, so only direct writes to the fields do.
     */
    public boolean important = false;
    public boolean silent = false;

    /**
     * These are boxed so null can mean unset. Nothing here assigns them, so they stay null unless
     * written directly.
     */
    public Integer priority = null;
    public Integer sortOrder = null;

    public String getChannel() {
        return channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isImportant() {
        return important;
    }

    public boolean isSilent() {
        return silent;
    }

    public AppInfoParams setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AppInfoParams setAppInfo(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
        return this;
    }

    /**
     * Copies the entity's id and name through setAppInfo. A null entity leaves both fields
     * unchanged and still returns this.
     */
    public AppInfoParams setAppInfoFrom(AppInfoEntity app) {
        AppMethodBeat.i(9091);
        if (app != null) {
            setAppInfo(app.appId, app.appName);
        }
        AppMethodBeat.o(9091);
        return this;
    }

    public AppInfoParams setVersionName(String appVersion) {
        this.versionName = appVersion;
        return this;
    }

    @Deprecated
    public AppInfoParams setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
