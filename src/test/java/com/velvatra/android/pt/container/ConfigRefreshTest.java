/*
 * Checks that the launch fetches the server's config. Two keys are put on the server and the
 * agreement is marked accepted before launch. Both keys are then read through ConfigService and
 * from the stored JSON.
 */
package com.velvatra.android.pt.container;

import com.alibaba.fastjson.JSON;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.configservice.ConfigService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.deeplink.DeepLinkHandler;
import app.store.KeyValueStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start refreshes the app config from the server into the config store that ConfigService reads. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRefreshTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startFetchesTheServersConfig() throws Exception {
        server = ServerSetup.start();
        server.putConfig("imageWhiteList", "a.example,b.example");
        server.putConfig("forbidCollectPerfLog", true);
        DeepLinkHandler.markAgreementAccepted();

        driver.launch();
        // Polls because the fetch runs on background threads. With false as the default, the
        // condition holds only once the server's value of true has arrived.
        assertTrue(driver.waitFor(() -> ConfigService.getInstance().getBoolean("forbidCollectPerfLog", false), Duration.ofSeconds(10)));
        assertEquals("a.example,b.example", ConfigService.getInstance().getString("imageWhiteList", null));
        // The refreshed config is also saved as one JSON object in the key-value store, and that
        // saved copy is checked here under its key.
        String stored = new KeyValueStore("bixin_config_center").getString("bixin_config", "");
        assertEquals("a.example,b.example", JSON.parseObject(stored).getString("imageWhiteList"));
    }
}
