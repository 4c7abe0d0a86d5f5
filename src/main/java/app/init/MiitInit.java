/*
 * Runs only in the main process and does its work in lateInit, since init is empty. It initializes
 * MiitHelper when DeviceFilter allows the device and isMiitEnabled accepts the build and channel.
 * On success it logs the channel, and it swallows any throwable.
 */
package app.init;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.velvatra.environment.EnvironmentService;

import startup.InitModule;
import log.Logger2;

public class MiitInit extends InitModule {

    @Override
    public String tag() {
        return MiitInit.class.getSimpleName();
    }

    @Override
    public boolean shouldInit(Application application, String processName) {
        return application.getPackageName().equals(processName);
    }

    @Override
    public void lateInit(Application application) {
        // The device filter runs before the channel check, so filtered devices never reach
        // MiitHelper, even in production.
        if (!DeviceFilter.isAllowedDevice()) {
            return;
        }
        if (!isMiitEnabled()) {
            return;
        }
        try {
            MiitHelper.INSTANCE.initMiit(application);
            Logger2.info("MiitInit", "Miit初始化成功 渠道号:" + EnvironmentService.getInstance().getChannel());
        } catch (Throwable t) {
        }
    }

    /**
     * 是否满足miit初始化的条件
     */
    public final boolean isMiitEnabled() {
        // Always enabled when EnvironmentService.getInstance().isProduction() is true. Otherwise an empty channel
        // disables it and a listed prefix enables it.
        if (EnvironmentService.getInstance().isProduction()) {
            return true;
        }
        String channel = EnvironmentService.getInstance().getChannel();
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        if (channel.startsWith("pt-toutiao")) {
            return true;
        }
        if (channel.startsWith("pt-gdt")) {
            return true;
        }
        if (channel.startsWith("pt-weibo")) {
            return true;
        }
        if (channel.startsWith("pt-bilibili")) {
            return true;
        }
        if (channel.startsWith("pt-kuaishou")) {
            return true;
        }
        // Each prefix test is a plain startsWith, so "pt-ks" accepts any channel that merely
        // begins with those letters.
        if (channel.startsWith("pt-ks")) {
            return true;
        }
        if (channel.startsWith("pt-kjd")) {
            return true;
        }
        if (channel.startsWith("pt-zuiyou")) {
            return true;
        }
        // The "pt-xm" prefix counts only on API 28 (Android P) or newer, so "pt-xm01" on API 27
        // falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (channel.startsWith("pt-xm")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(Application application) {
    }
}
