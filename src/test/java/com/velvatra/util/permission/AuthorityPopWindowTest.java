/*
 * Builds a bare Activity, shows the popup with a message and checks that the message is displayed.
 * Then it clicks the settings button and checks the started intent, and that the popup has closed.
 */
package com.velvatra.util.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.util4.ResourceIds;

/** The missing-permission popup shows the message and its button opens the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class AuthorityPopWindowTest {

    @Test
    public void showsTheMessageAndOpensAppSettings() {
        // setup() takes the activity through resume, so it has a window for the popup to attach
        // to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuthorityPopWindow popup = new AuthorityPopWindow(activity, "Camera access is off");
        popup.showPopupWindow();
        assertTrue(popup.isShowing());

        TextView message = popup.getContentView().findViewById(ResourceIds.message);
        assertEquals("Camera access is off", message.getText().toString());

        popup.getContentView().findViewById(ResourceIds.settings).performClick();
        // The shadow records the started intent without launching anything.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The data is a package: URI naming this app's own package.
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
        // The click also dismisses the popup.
        assertFalse(popup.isShowing());
    }
}
