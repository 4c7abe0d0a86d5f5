package com.velvatra.android.pt.album;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.android.pt.album.preview.PictureModel;
import com.velvatra.android.pt.album.preview.PtPicturePreviewActivity;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the main screen of a logged-in start, the picture preview route opens the preview screen
 * at the given page, and its indicator counts the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewTest {
    private final AppDriver driver = new AppDriver();

    /** Opens the preview route from a logged-in main screen on the second of two pictures. */
    static Activity openOnSecondPicture(AppDriver driver) throws Exception {
        AppDriver.logIn("10001", "token-1");
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);
        driver.idle(Duration.ofSeconds(1));

        ArrayList<PictureModel> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PictureModel picture = new PictureModel();
            picture.uri = Uri.parse("file:///tmp/picture-" + i + ".png");
            pictures.add(picture);
        }
        ARouter.getInstance().build("/album/previewPicture")
                .withParcelableArrayList("data", pictures)
                .withInt("position", 1)
                .navigation(main);
        // Route interceptors run on ARouter's own threads before the screen starts.
        assertTrue(driver.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null,
                Duration.ofSeconds(10)));
        Activity preview = driver.follow(main);
        driver.idle(Duration.ofSeconds(1));
        return preview;
    }

    @Test
    public void previewRouteShowsThePictureAtTheGivenPosition() throws Exception {
        Activity preview = openOnSecondPicture(driver);

        assertTrue(String.valueOf(preview), preview instanceof PtPicturePreviewActivity);
        assertTrue(String.valueOf(AppDriver.visibleTexts()), AppDriver.visibleTexts().contains("2/2"));
    }
}
