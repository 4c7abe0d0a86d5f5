package com.velvatra.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.elralix.net.ApiServiceManager;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.home.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import app.api.ApiHostInitializer;
import app.debugenv.ApiEnvConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * I3: UAT chosen on the API environment screen is stored, the account is logged out and the app
 * restarts (launcher in a new task, process ended); the next start maps the hosts as
 * ApiHostInitializer does for this build, whose environment service reports isProduction() false:
 * the production hosts, with no UAT remapping.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchApiEnvTest {
    private DebugTester tester;

    @After
    public void tearDown() {
        tester.stop();
    }

    @Test
    public void chosenEnvironmentIsStoredAndTheAppRestarts() throws Exception {
        tester = new DebugTester();
        Activity envScreen = tester.tap(tester.openMenu("13800000044"), "接口环境");
        AppDriver.findByText("UAT 灰度").performClick();
        tester.driver.idle(Duration.ofSeconds(2));

        assertEquals("uat", ApiEnvConfig.get("key_api_env", ""));
        assertEquals("灰度", ApiEnvConfig.currentEnvLabel());
        assertTrue(envScreen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent restart = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (SplashActivity.class.getName().equals(next.getComponent().getClassName())) {
                restart = next;
            }
        }
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        ApiHostInitializer.applyEnvironmentHosts();
        assertEquals("https://api.site-three.example",
                ApiServiceManager.getInstance().getApiDebugService().interceptorHost("https://api.site-three.example"));
    }
}
