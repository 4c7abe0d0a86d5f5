/*
 * Opens each web-backed cell from the mine page's agreement, help and settings screens, and checks
 * that it starts the app's web container on the expected path. Each parent screen is opened once,
 * and its cells are opened one after another from it. assertPage checks both the activity type and
 * the link carried in its intent.
 */
package com.velvatra.android.pt.user;

import android.app.Activity;
import android.content.Intent;

import com.velbevio.penta.R;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.h5.BxH5Activity;
import com.velvatra.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * D7, D9 and D4's security centre: the user agreement, privacy policy, help and feedback cells and
 * the security centre open their web pages in the app's web container.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = MinePage.serverWithAccount("13800000018", "pass1818", "Rue");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cellsOpenTheirWebPages() throws Exception {
        Activity mine = MinePage.open(driver);
        Activity agreement = driver.open(mine, mine.findViewById(R.id.cellAgreement));
        // Both agreement cells are opened from the same agreement screen, which stays the caller
        // for each follow.
        assertPage(driver.open(agreement, agreement.findViewById(R.id.userProtocolCell)), "/protocol/user");
        assertPage(driver.open(agreement, agreement.findViewById(R.id.privacyProtocolCell)), "/protocol/privacy");

        Activity help = driver.open(mine, mine.findViewById(R.id.cellHelpFeedback));
        assertPage(driver.open(help, help.findViewById(R.id.cellUseHelp)), "/help/use");
        // The query part is matched too, so the feedback page must carry its type parameter.
        assertPage(driver.open(help, help.findViewById(R.id.cellFeedback)), "/example-help/feedback?type=4");

        Activity setting = driver.open(mine, mine.findViewById(R.id.cellSetting));
        assertPage(driver.open(setting, setting.findViewById(R.id.securityCell)), "/bixin/security/index");
    }

    /**
     * Writes the whole intent as an intent: URI and decodes it before searching, since values
     * inside that URI are percent-encoded and a link with ? or = would not match raw.
     */
    private static void assertPage(Activity page, String link) {
        assertTrue(String.valueOf(page), page instanceof BxH5Activity);
        String intent = page.getIntent().toUri(Intent.URI_INTENT_SCHEME);
        assertTrue(intent, android.net.Uri.decode(intent).contains(link));
    }
}
