/*
 * Drives the about screen against a local API server. setUp seeds a logged-in account and a
 * hotline before anything is launched, and tearDown stops the server after each test. The test
 * walks from the mine page to the about page and checks the shown texts. It then taps the hotline
 * and the rating row and reads the intents the activity starts.
 */
package com.velvatra.android.pt.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.user.activity.AboutPtActivity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D8: the about page shows the app's version and the hotline that the server gives; the hotline
 * dials after a confirm and the call right granted at the system prompt, and the rating row opens
 * the app's page in the market.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = MinePage.serverWithAccount("13800000015", "pass1515", "Oz");
        // Sets the hotline number and its label, which the assertions below look for as exact
        // texts.
        server.setServiceHotline("400-820-8820", "客服热线 9:00-21:00");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutShowsVersionHotlineAndRating() throws Exception {
        Activity mine = MinePage.open(driver);
        Activity about = driver.open(mine, mine.findViewById(R.id.cellAbout));
        assertTrue(String.valueOf(about), about instanceof AboutPtActivity);
        // The hotline comes from the server, so the test waits up to ten seconds for the number to
        // appear. The version and label texts are checked only after this wait.
        assertTrue(driver.waitFor(() -> AppDriver.findByText("400-820-8820") != null, Duration.ofSeconds(10)));
        assertNotNull(AppDriver.findByText("版本 1.0"));
        assertNotNull(AppDriver.findByText("客服热线 9:00-21:00"));

        AppDriver.findByText("400-820-8820").performClick();
        // The first tap asks for a confirm; tapping the confirm text leads to the runtime
        // permission request.
        AppDriver.findByText("呼叫").performClick();
        // answerPrompt grants the pending request and returns the permissions it asked for, so
        // CALL_PHONE must be the only one.
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE},
                driver.answerPrompt(about, true));
        // Idling lets the grant reach the activity before the next started intent is read.
        driver.idle(Duration.ofSeconds(1));
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-8820", dial.getDataString());

        ListView list = about.findViewById(R.id.listViewPtConfig);
        // Header views take the first list positions, so the header count is the position of the
        // first data row. With one header it is 1, and that row is tapped as the rating entry.
        int rate = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(rate), rate, list.getItemIdAtPosition(rate));
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals("market://details?id=" + about.getPackageName(), market.getDataString());
    }
}
