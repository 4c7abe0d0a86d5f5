/*
 * Connects one shared instance to account and app-lifecycle events, and offers helpers that find
 * the current process name. Once initAccountService has registered INSTANCE, a login by any type
 * other than Register opens the main entry route and then any pending deep link. A logout finishes
 * every activity the lifecycle manager tracks and releases the account service, and every login
 * syncs device info. getProcessName keeps polling the system until it finds this process, and
 * isSameProcess falls back on it when no name is given.
 */
package app.startup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.accountservice.AccountService;
import com.velvatra.accountservice.IAccountService;
import com.velvatra.accountservice.LoginType;
import com.velvatra.environment.EnvironmentService;

import account.AccountListener;
import app.deeplink.DeepLinkHandler;
import app.permission.DeviceInfoReporter;
import app.calmelor.CalmelorMonitor;
import app.util4.CollectionUtils;
import lifecycle.AppLifecycleManager;
import logging.Logger2;
import storage.prefs.PrefsHelper;

import java.util.List;

public class AppStartup implements AccountListener, AppLifecycleManager.LifecycleListener {
    /**
     * Created once in the static initializer; initAccountService registers this same object with
     * both services.
     */
    public static final AppStartup INSTANCE;

    static {
        AppMethodBeat.i(22767);
        INSTANCE = new AppStartup();
        AppMethodBeat.o(22767);
    }

    /**
     * The callbacks below fire only after this call has registered INSTANCE with the account
     * service and the lifecycle manager.
     */
    public static void initAccountService(Application application) {
        AppMethodBeat.i(22760);
        AccountService service = AccountService.getInstance();
        service.registerListener(INSTANCE);
        AppLifecycleManager.getInstance().addLifecycleListener(INSTANCE);
        AppMethodBeat.o(22760);
    }

    /**
     * Blocks the calling thread and has no retry limit: it returns only after the running-process
     * list holds an entry whose pid matches this process. Each failed attempt is logged and
     * followed by a 100 ms sleep.
     */
    public static String getProcessName(Context context) {
        AppMethodBeat.i(22762);
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        String processName = "";
        // 循环获取，直到真的拿到进程名
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> l  = am.getRunningAppProcesses();
            if(!CollectionUtils.isEmpty(l)){
                for (ActivityManager.RunningAppProcessInfo info : l) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                        // Leaves only the inner for loop; the outer while then sees a non-empty
                        // name and exits.
                        break;
                    }
                }
                if(TextUtils.isEmpty(processName)){
                    CalmelorMonitor.instance.logError("ApplicationProcessNameGet", "ProcessNameEmpty","can't find process name by pid");
                }
            }
            else{
                CalmelorMonitor.instance.logError("ApplicationProcessNameGet", "ProcessNameEmpty","can't get all running process");
            }
            // 拿到进程名才跳出循环
            if (!TextUtils.isEmpty(processName)) break;
            // 间隔一定时间重试
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop carries on retrying instead of returning.
                CalmelorMonitor.instance.logError("ApplicationProcessNameGet", "SleepError", e.getLocalizedMessage());
                Logger2.error("YPPApplication", "getProcessName error", e);
            }
        }
        AppMethodBeat.o(22762);
        return processName;
    }

    /**
     * Calls equals on process, so it must be non-null. isSameProcess("app", "app") returns true at
     * once, and isSameProcess("app", "") compares "app" with the name looked up for this process.
     * isSameProcess("app", "app:push") returns false.
     */
    public static boolean isSameProcess(String process, String processName) {
        AppMethodBeat.i(22763);
        if (process.equals(processName)) {
            AppMethodBeat.o(22763);
            return true;
        }
        if (TextUtils.isEmpty(processName)) {
            boolean equals = process.equals(getProcessName(EnvironmentService.getInstance().getContext()));
            AppMethodBeat.o(22763);
            return equals;
        }
        AppMethodBeat.o(22763);
        return false;
    }

    @Override
    public void onLogin(IAccountService service, LoginType loginType) {
        AppMethodBeat.i(22764);
        // A Register login only marks the user as newly registered. Any other login type reopens
        // the main entry route and then opens a pending deep link. FLAG_ACTIVITY_NEW_TASK lets the
        // start work from a non-Activity context, and SINGLE_TOP avoids stacking a second copy on
        // top.
        if (loginType == LoginType.Register) {
            PrefsHelper.setNewRegisterUser(true);
        } else {
            ARouter.getInstance().build("/main/entry")
                    .greenChannel()
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation();
            DeepLinkHandler.openPendingUri();
        }
        // Runs after both branches, so device info is synced on every login type.
        DeviceInfoReporter.syncDeviceInfo();
        AppMethodBeat.o(22764);
    }

    @Override
    public void onLogout(IAccountService service) {
        AppMethodBeat.i(22765);
        // Activities are finished before the account service is released.
        for (Activity activity : AppLifecycleManager.getInstance().getActivities()) {
            activity.finish();
        }
        AccountService.getInstance().release();
        AppMethodBeat.o(22765);
    }

    @Override
    public void onRefresh(IAccountService service) {

    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        AppMethodBeat.i(22766);
        System.currentTimeMillis();
        AppMethodBeat.o(22766);
    }

    @Override
    public void onIdle() {

    }

}
