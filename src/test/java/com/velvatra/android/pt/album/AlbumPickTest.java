/*
 * Seeds a Robolectric MediaStore with generated JPEG files, launches the logged-in app and drives
 * the album picker by tapping its views. Picker results are handed back by hand through the
 * shadows, as the system would deliver them. The test checks that two checked photos reach the
 * AsyncResult callback, and that a picker with GIFs enabled marks only the GIF's cell. The static
 * helpers let other tests reuse the photo seeding and the pick-and-crop flow. addPhoto inserts
 * through the media authority, so a provider must be registered for it first, as this test does.
 */
package com.velvatra.android.pt.album;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevio.penta.R;
import com.velvatra.android.luxalbum.helper.LuxAlbumConfig;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.android.luxalbum.ui.ImagePickerActivity;
import com.velvatra.android.luxalbum.ui.crop.CropActivity;
import com.velvatra.android.luxalbum.widget.AlbumMediaGrid;
import com.velvatra.android.luxalbum.widget.CheckView;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.album2.AlbumPickerHelper;
import media.save.AsyncResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking photos: the album picker lists the device's photos, two are checked and confirmed, and
 * the caller gets both.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void checkedPhotosReachTheCaller() throws Exception {
        // Registers DeviceMediaStore under the media authority, so the MediaStore uris used by
        // addPhoto and by the picker resolve to it.
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> photos = new ArrayList<>();
        // Three photos, indices 0 to 2, giving red, green and blue files with modified times 1001
        // to 1003 seconds minus one, i.e. 1000 to 1002.
        for (int i = 0; i < 3; i++) {
            photos.add(addPhoto("photo" + i + ".jpg", i));
        }
        // A saved log-in is written before launch; no ApiServer is started in this test.
        AppDriver.logIn("10001", "token-1");
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);

        List<AlbumItem> picked = new ArrayList<>();
        // The callback copies each result into picked; onError turns a failure into a test
        // failure.
        AlbumPickerHelper.pickImages(main, 2, null).setCallback(new AsyncResult.Callback<List<AlbumItem>>() {
            @Override
            public void onResult(List<AlbumItem> result) {
                picked.addAll(result);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        Activity picker = driver.follow(main);
        assertTrue(String.valueOf(picker), picker instanceof ImagePickerActivity);
        // Exactly three shown check views, one per seeded photo, before tapping.
        List<CheckView> checks = waitForShown(picker, CheckView.class, 3);
        // A person's taps are some time apart (the grid drops taps closer than 200 ms).
        checks.get(0).performClick();
        driver.idle(Duration.ofSeconds(1));
        checks.get(1).performClick();
        driver.idle(Duration.ofSeconds(1));
        // The label carries the checked count, so after two checks it reads 完成(2); if it is
        // missing, the failure message lists the visible texts.
        View confirm = AppDriver.findByText("完成(2)");
        assertTrue(String.valueOf(AppDriver.visibleTexts()), confirm != null);
        confirm.performClick();
        driver.idle(Duration.ofSeconds(1));

        // Robolectric does not route the picker's result to its caller, so its result code and
        // intent are delivered to main for the request main started.
        ShadowActivity shadowPicker = shadowOf(picker);
        assertTrue(picker.isFinishing());
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        // The callback may run after the result arrives, so the test polls until both items are
        // in.
        assertTrue(driver.waitFor(() -> picked.size() == 2, Duration.ofSeconds(10)));
        for (AlbumItem item : picked) {
            assertTrue(item.path, photos.contains(item.path));
        }

        // A picker asked to show GIFs marks the GIF among the photos, and only it.
        String gif = addPhoto("moving.gif", 1);
        // addPhoto always writes image/jpeg, so the GIF's row is changed to image/gif, matched by
        // its file path.
        ContentValues mime = new ContentValues();
        mime.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
        RuntimeEnvironment.getApplication().getContentResolver().update(
                MediaStore.Files.getContentUri("external"), mime, MediaStore.MediaColumns.DATA + "=?", new String[] {gif});
        AlbumPickerHelper.pickImages(main, 2, new LuxAlbumConfig.Builder().setShowGif(true).build());
        Activity gifPicker = driver.follow(main);
        // Four cells: the three photos plus the GIF.
        List<AlbumMediaGrid> cells = waitForShown(gifPicker, AlbumMediaGrid.class, 4);
        for (AlbumMediaGrid cell : cells) {
            // The label must be visible exactly when the cell is the GIF; the failure message is
            // the cell's path.
            assertEquals(cell.media.path, gif.equals(cell.media.path), cell.gifLabel.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * In the single-pick picker that the caller opened: taps the first photo (the camera tile leads
     * the grid), confirms the crop screen that opens, and hands each result back as the system does;
     * the path of the cropped picture.
     */
    public static String pickFirstAndCrop(AppDriver driver, Activity caller) throws Exception {
        return pickFirstAndCrop(driver, caller, driver.follow(caller));
    }

    /** The same in a picker that is already open. */
    public static String pickFirstAndCrop(AppDriver driver, Activity caller, Activity picker) throws Exception {
        return pickFirstAndCrop(driver, caller, picker, crop -> { });
    }

    /** The same, with what the user does on the crop screen before confirming it. */
    public static String pickFirstAndCrop(AppDriver driver, Activity caller, Activity picker,
            Consumer<CropActivity> edit) throws Exception {
        assertTrue(String.valueOf(picker), picker instanceof ImagePickerActivity);
        RecyclerView grid = picker.findViewById(R.id.album_rv);
        // More than one child is needed because child 0 is the camera tile.
        assertTrue(driver.waitFor(() -> grid.getChildCount() > 1, Duration.ofSeconds(10)));
        View photo = grid.getChildAt(1);
        // Descends through first children until a clickable view; every non-clickable view on the
        // way is cast to ViewGroup.
        while (!photo.isClickable()) {
            photo = ((ViewGroup) photo).getChildAt(0);
        }
        photo.performClick();
        assertTrue(driver.waitFor(AppDriver::nextStarted, Duration.ofSeconds(5)));
        CropActivity crop = (CropActivity) driver.follow(picker);
        // A set cropOutputPath marks the crop screen as ready, so edit runs only after that.
        assertTrue(driver.waitFor(() -> crop.cropOutputPath != null, Duration.ofSeconds(10)));
        edit.accept(crop);
        AppDriver.touchTarget("确定").performClick();
        assertTrue(driver.waitFor(crop::isFinishing, Duration.ofSeconds(10)));
        // The crop result goes to the picker first; the picker finishes only after that, and then
        // its own result goes to the caller.
        driver.returnResult(crop, picker);
        assertTrue(driver.waitFor(picker::isFinishing, Duration.ofSeconds(5)));
        driver.returnResult(picker, caller);
        return crop.cropOutputPath;
    }

    /** A 64 x 48 photo file put into the device's MediaStore; its path. */
    public static String addPhoto(String name, int index) throws Exception {
        return addPhoto(name, index, 64, 48);
    }

    /** A photo file of that size put into the device's MediaStore; its path. */
    public static String addPhoto(String name, int index, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Index 0 gives red, 1 green, and any other index blue.
        bitmap.eraseColor(index == 0 ? Color.RED : index == 1 ? Color.GREEN : Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put("bucket_id", "camera");
        values.put("bucket_display_name", "Camera");
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The size is taken after the JPEG is written, so it matches the file on disk.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // Each index gives its own time, e.g. index 2 gives 1002; moving.gif at index 1 shares
        // 1001 with photo1.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, 1000 + index);
        android.net.Uri row = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Files.getContentUri("external"), values);
        // The device opens the photo by its image uri.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        android.content.ContentUris.parseId(row)), () -> {
                    // Each open of the image uri gets a new stream on the file.
                    try {
                        return new java.io.FileInputStream(file);
                    } catch (java.io.FileNotFoundException e) {
                        // The supplier cannot throw checked exceptions, so a missing file is
                        // rethrown unchecked.
                        throw new IllegalStateException(e);
                    }
                });
        return file.getPath();
    }

    /** Waits until the screen shows exactly count views of the type, and returns them. */
    private <T extends View> List<T> waitForShown(Activity activity, Class<T> type, int count) throws InterruptedException {
        List<T> found = new ArrayList<>();
        assertTrue(driver.waitFor(() -> {
            // Cleared on each poll so matches from earlier polls do not pile up; more than count
            // also keeps waiting.
            found.clear();
            collect(activity.getWindow().getDecorView(), type, found);
            return found.size() == count;
        }, Duration.ofSeconds(10)));
        return found;
    }

    /**
     * Depth-first over the whole tree; a view is added only if it is shown, and a match's children
     * are still searched.
     */
    public static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
