package app.init;

import android.app.Activity;
import android.app.Application;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.login.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The crash report's start (H2): once the user agrees, StartupMonitor runs CrashReportInit, and
 * what a report would carry names the app's files folder and the screens that are open.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void reportInfoNamesFilesFolderAndOpenScreens() throws Exception {
        Activity login = driver.agreeOnFirstStart();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);

        String files = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        assertEquals(files, CrashReportInit.getFilesPath());

        CrashReportInit.CrashInfoProvider info = new CrashReportInit.CrashInfoProvider();
        String stack = info.getActivityStack();
        assertTrue(stack, stack.endsWith(LoginActivity.class.getName() + "\n"));
        JSONObject extra = info.buildExtraJson();
        assertEquals(extra.toString(), files, extra.optString("path"));
    }
}
