/*
 * Wires page-view reporting at startup. init starts the tracker, keeps its user id in step with
 * login and logout, and subscribes to the analytics dispatcher. Each dispatched bean goes through
 * shouldTrack and, if accepted, reportPageView. That method sends an event named after the bean's
 * page id unless an open activity already has that page name.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.accountservice.AccountService;
import com.velvatra.accountservice.IAccountService;
import com.velvatra.accountservice.LoginType;
import com.velvatra.yppanalytic.sdk.bean.AnalyticBean;

import app.tracker.AutoTrackerHelper;

import app.user2.UserManager;

import startup.InitModule;

import account.AccountListener;

import lifecycle.AppLifecycleManager;

import tracking.AnalyticDispatcher;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommonbizInit extends InitModule {


    @Override
    public String tag() {
        return "CommonbizInit";
    }

    @Override
    public void init(Application app) {
        AppMethodBeat.i(11444);
        // A null application skips all setup, so the tracker is not started and no listener is
        // registered.
        if (app == null) {
            AppMethodBeat.o(11444);
            return;
        }
        VolcEngineTracker.init(app);

        AccountService.getInstance().registerListener(new AccountListener() {
            @Override
            public void onLogout(IAccountService service) {
                AppMethodBeat.i(11443);
                VolcEngineTracker.clearUserId();
                AppMethodBeat.o(11443);
            }

            @Override
            public void onLogin(IAccountService service, LoginType type) {
                // On login the tracker takes the uid UserManager holds at that moment; onRefresh
                // leaves the id unchanged.
                AppMethodBeat.i(11442);
                String uid = UserManager.getInstance().getUid();
                VolcEngineTracker.setUserId(uid);
                AppMethodBeat.o(11442);
            }

            @Override
            public void onRefresh(IAccountService service) {
            }
        });

        // Every bean the dispatcher emits reaches handleEvent, and shouldTrack decides there
        // whether it is reported.
        AnalyticDispatcher.getInstance().addListener(it -> handleEvent(it));

        AppMethodBeat.o(11444);
    }

    private void handleEvent(AnalyticBean bean) {
        AppMethodBeat.i(11447);
        if (shouldTrack(bean)) {
            reportPageView(bean);
        }
        AppMethodBeat.o(11447);
    }

    @Override
    public void lateInit(Application app) {

    }


    /**
     * Accepts a bean only when the tracker is initialized, the bean is non-null, its event id
     * equals "2001" and its page id is non-empty. The checks run in that order and stop at the
     * first failure.
     */
    public final boolean shouldTrack(AnalyticBean bean) {
        AppMethodBeat.i(11445);
        if (!VolcEngineTracker.isInitialized()) {
            AppMethodBeat.o(11445);
            return false;
        }
        if (bean == null) {
            AppMethodBeat.o(11445);
            return false;
        }
        if (!TextUtils.equals(bean.getEvent_id(), "2001")) {
            AppMethodBeat.o(11445);
            return false;
        }
        boolean hasPageId = !TextUtils.isEmpty(bean.getPageId());
        AppMethodBeat.o(11445);
        return hasPageId;
    }

    public final void reportPageView(AnalyticBean bean) {
        AppMethodBeat.i(11446);
        // Scans each activity the lifecycle manager returns; the list is raw, so each item is cast
        // to Activity.
        List activities = AppLifecycleManager.getInstance().getActivities();
        Iterator iterator = activities.iterator();
        boolean hasActivity = false;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Activity activity = (Activity) iterator.next();
            String activityName = AutoTrackerHelper.getPageName(activity);
            //当前Activity的名字与页面id相同，不需要上报
            if (TextUtils.equals(activityName, bean.getPageId())) {
                hasActivity = true;
                break;
            }
        }

        // Reached only when no activity name matched. Args such as "from=home,tab=2" become
        // {from=home, tab=2} and are sent as the event's properties.
        if (!hasActivity) {
            String argsValue = bean.getArgs();
            String pairSeparator = ",";
            String keyValueSeparator = "=";
            Map<String, String> argsMap = KeyValueParser.parseKeyValues(argsValue, pairSeparator, keyValueSeparator);
            VolcEngineTracker.trackEvent(bean.getPageId(), argsMap);
        }
        AppMethodBeat.o(11446);
    }
}
