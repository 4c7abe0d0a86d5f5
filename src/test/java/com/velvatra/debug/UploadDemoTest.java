/*
 * Checks an upload from start to finish. It sets upload.storage.dir to a temporary folder before
 * the tester is built, turns the mock on and opens the demo screen. It writes PICTURE to a file
 * and hands that path to the demo, then presses the button. The test passes once any file under
 * the storage folder holds exactly those bytes, within 20 seconds.
 */
package com.velvatra.debug;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.fileupload.UploadDemoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Stream;

import app.debugenv.ApiEnvConfig;

import static org.junit.Assert.assertTrue;

/**
 * I10: the upload demo's button uploads its file through the upload service (credentials from the
 * API server, bytes to the storage stand-in) while the mock points the app at this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadDemoTest {
    /**
     * Only ever compared whole: written to the demo file, then looked for byte for byte under the
     * storage folder.
     */
    static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 7, 1, 4, 2};

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private DebugTester tester;

    @After
    public void tearDown() {
        System.clearProperty("upload.storage.dir");
        tester.stop();
    }

    @Test
    public void demoUploadsItsFile() throws Exception {
        File storage = folder.newFolder("storage");
        // Set before DebugTester is created and cleared in tearDown, so later tests in the same
        // JVM don't inherit the folder.
        System.setProperty("upload.storage.dir", storage.getPath());
        tester = new DebugTester();
        ApiEnvConfig.set("key_mock", true);
        ApiEnvConfig.set("key_mock_url", tester.server.getBaseUrl());
        UploadDemoActivity demo = (UploadDemoActivity) tester.tap(tester.openMenu("13800000050"), "上传示例");
        File picture = folder.newFile("demo.jpg");
        Files.write(picture.toPath(), PICTURE);
        // The field is set directly, so the button uploads this file.
        demo.filePath = picture.getPath();

        AppDriver.findByText("上传").performClick();
        assertTrue(tester.driver.waitFor(() -> stored(storage.toPath()), Duration.ofSeconds(20)));
    }

    /**
     * Walks the folder recursively and answers true if any regular file's full content equals
     * PICTURE. An IOException, whether on one file or on the walk, gives false, so waitFor keeps
     * polling rather than failing; try-with-resources closes the walk's stream.
     */
    private static boolean stored(Path storage) {
        try (Stream<Path> files = Files.walk(storage)) {
            return files.filter(Files::isRegularFile).anyMatch(file -> {
                try {
                    return Arrays.equals(PICTURE, Files.readAllBytes(file));
                } catch (IOException e) {
                    return false;
                }
            });
        } catch (IOException e) {
            return false;
        }
    }
}
