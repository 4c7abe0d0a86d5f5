/*
 * Starts the album picker for several images, one image or one video, and returns an AsyncResult
 * at once. The AsyncResult is filled later from the activity-result callback, or right away with
 * an error. Each start method chooses a host (an added fragment first, else a live activity) and
 * builds a PickerBuilder from the given config or a default one. It then launches
 * ImagePickerActivity with request code 1005 and turns the reply extras into items or an error.
 * The shorter pick methods pass null for the missing host and delegate. deleteCachedFile relies on
 * withTmpCropDir to learn the cache-dir tmpcrop path before it deletes anything.
 */
package app.album2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.helper.EditType;
import com.velvatra.android.luxalbum.helper.LuxAlbumConfig;
import com.velvatra.android.luxalbum.helper.LuxAlbumVideoConfig;
import com.velvatra.android.luxalbum.helper.MimeType;
import com.velvatra.android.luxalbum.helper.SelectStyle;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.android.luxalbum.ui.ImagePickerActivity;
import com.velvatra.android.luxalbum.video.VideoItem;
import com.velvatra.environment.EnvironmentService;

import app.image.LuxAlbumRx;
import app.util4.CollectionUtils;
import activity.result.ActivityResultHelper;
import selection.BundleBuilder;
import media.save.AsyncResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields; results reach callers solely through the returned
 * AsyncResult objects.
 */
public class AlbumPickerHelper {

    // Deletes the given file in the background, but only if it lies inside the temporary crop directory.
    @SuppressLint("CheckResult")
    public static void deleteCachedFile(@Nullable String path) {
        // AppMethodBeat.i and AppMethodBeat.o calls come in pairs that share a number, and each
        // early return here calls o first, so new exits should keep that pairing.
        AppMethodBeat.i(12688);
        // The work runs inside LuxAlbumRx.subscribeAsync, so this method returns at once and the
        // void signature gives callers no signal of whether a file was removed.
        LuxAlbumRx.subscribeAsync(() -> {
            boolean success = false;
            AppMethodBeat.i(12689);
            try {
                // A null or empty path ends the task without touching the disk.
                if (TextUtils.isEmpty(path)) {
                    AppMethodBeat.o(12689);
                    return success;
                }

                // The check runs only if the tmpcrop directory exists; otherwise withTmpCropDir
                // never calls back and nothing is deleted.
                AlbumPickerHelper.withTmpCropDir(args -> {
                    AppMethodBeat.i(12690);
                    String string = (String) args[0];
                    File file = new File(path);
                    // The file must exist, must not be a directory, and its absolute path must
                    // contain the tmpcrop directory path as a substring. For example
                    // cacheDir/tmpcrop/a.jpg passes while cacheDir/other.jpg does not.
                    if (file.exists() && !file.isDirectory() && !TextUtils.isEmpty(string) && file.getAbsolutePath().contains(string)) {
                        file.delete();
                    }
                    AppMethodBeat.o(12690);
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            AppMethodBeat.o(12689);
            return success;
        });
        AppMethodBeat.o(12688);
    }

    // Hands the absolute path of the temporary crop directory to the callback if that directory exists.
    public static void withTmpCropDir(ArgsCallback callback) {
        AppMethodBeat.i(12687);
        // The directory is fixed as the app context's cache dir plus tmpcrop, e.g. /data/x/cache
        // gives /data/x/cache/tmpcrop.
        String cachePath = EnvironmentService.getInstance().getContext().getCacheDir().getPath();
        String temporaryPath = cachePath + File.separator + "tmpcrop";

        File file = new File(temporaryPath);
        // A missing folder, or a plain file with that name, skips the callback; a null callback is
        // also tolerated.
        if (file.exists() && file.isDirectory()) {
            if (null != callback) {
                // The path travels as the single vararg element, which is why deleteCachedFile
                // reads args[0].
                callback.onResult(file.getAbsolutePath());
            }
        }
        AppMethodBeat.o(12687);
    }

    /**
     * Activity-only entry point; with a null fragment, only the activity's liveness decides
     * whether the picker opens.
     */
    public static AsyncResult<List<AlbumItem>> pickImages(@Nullable Activity activity, int count, @Nullable LuxAlbumConfig config) {
        AppMethodBeat.i(12674);
        AsyncResult<List<AlbumItem>> result = startPickImages(activity, null, count, config);
        AppMethodBeat.o(12674);
        return result;
    }

    /**
     * Returns immediately; the returned AsyncResult is completed later by the launch callback, or
     * at once with an error when no host is alive.
     */
    public static AsyncResult<List<AlbumItem>> startPickImages(@Nullable Activity activity, @Nullable Fragment fragment, int count, @Nullable LuxAlbumConfig config) {
        AppMethodBeat.i(12676);
        AsyncResult<List<AlbumItem>> result = new AsyncResult<>();
        // A null config is replaced by a LuxAlbumConfig built from Builder defaults, so config is
        // never null below.
        if (null == config) {
            config = new LuxAlbumConfig.Builder().build();
        }
        MediaPickerFactory requester;
        ActivityResultHelper activityResultStarter;
        // The fragment branch is taken only when isAdded() returns true; otherwise the activity is
        // checked.
        if (null != fragment && fragment.isAdded()) {
            requester = MediaPickerFactory.of(fragment);
            activityResultStarter = ActivityResultHelper.forFragment(fragment);
        } else if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            requester = MediaPickerFactory.of(activity);
            activityResultStarter = ActivityResultHelper.forActivity(activity);
        } else {
            // With no live host the result fails right away and no activity is launched.
            result.setError(new RuntimeException("Activity or Fragment is not alive"));
            AppMethodBeat.o(12676);
            return result;
        }
        // Counts below 1 are raised to 1, e.g. 0 becomes 1. This keeps setMaxSelectable from
        // throwing and sends such calls into the single-item reply branch.
        count = Math.max(1, count);
        Bundle bundle = null;
        // A preselection in config.data is packed into a Bundle by BundleBuilder. Without one, the
        // bundle stays null and is still passed to setDefaultBundle and the launch extra.
        if (!CollectionUtils.isEmpty(config.data)) {
            BundleBuilder builder = new BundleBuilder(EnvironmentService.getInstance().getContext());
            builder.setStateBundle(null);
            builder.putSelection(config.data);
            bundle = builder.build();
        }
        // isShowGif decides whether the MIME set includes GIFs.
        PickerBuilder builder = requester.createBuilder(config.isShowGif ? MimeType.ofImageIncludeGif() : MimeType.ofImage(), false);
        // Each setter writes into the builder's SelectConfig and returns the builder.
        // setMaxSelectable gets the clamped count. Here isCrop false chooses DEFAULT_MIN and true
        // chooses DEFAULT_MAX.
        builder.setSelectionEnabled(true)
                .setSpanCount(4)
                .setSelectStyle(config.isCountable ? SelectStyle.COUNTABLE : SelectStyle.NORMAL)
                .setShowGif(config.isShowGif)
                .setMaxSelectable(count)
                .setCropRatio(config.cropRatio)
                .setPageDispatcher(config.pageDispatcher)
                .setDefaultBundle(bundle)
                .setCropMode(!config.isCrop ? SelectConfig.DEFAULT_MIN : SelectConfig.DEFAULT_MAX)
                .setEditType(config.edit ? EditType.FULL_EDIT : EditType.ONLY_CROP)
                .setOriginal(config.original)
                .setRotate(config.isRotate)
                .setThemeColor(config.themeColor)
                .setSendBtnDrawable(config.sendBtnDrawable)
                .setCheckDrawable(config.checkDrawable)
                .setSendBtnHeight(config.sendBtnHeight)
                .setCheckNumColor(config.checkNumColor)
                .setNextStepColor(config.nextStepColor)
                .setNextStepString(config.nextStepString)
                .setUseCamera(config.isUseCamera);

        // The callback compares against this same code, so a reply carrying another request code
        // is reported as No Result.
        final int REQUEST = 1005;
        // The lambda needs an effectively final copy because count was reassigned by the clamp.
        final int finalCount = count;
        // The preselection bundle is also sent as the extra_default_bundle extra of this launch.
        activityResultStarter.startActivity(ImagePickerActivity.class, REQUEST, Pair.create("extra_default_bundle", bundle), (requestCode, resultCode, data) -> {
            AppMethodBeat.i(12698);
            // Only result code 121 with non-null data counts as success; any other reply completes
            // the result with IllegalArgumentException No Result.
            if (requestCode == REQUEST && resultCode == 121 && null != data) {
                try {
                    // With a count of 1, extra_result_bundle is read as a parcelable list. For any
                    // larger count it is read as a Bundle holding the list under state_selection.
                    if (finalCount == 1) {
                        List selectList = data.getParcelableArrayListExtra("extra_result_bundle");
                        // Only the first element is used, and it must be an AlbumItem; a null or
                        // empty list, or another element type, gives Result is Empty.
                        if (CollectionUtils.hasIndex(selectList, 0)) {
                            Object item = selectList.get(0);
                            if (item instanceof AlbumItem) {
                                List<AlbumItem> newSelectList = new ArrayList<>();
                                AlbumItem albumItem = (AlbumItem) item;
                                newSelectList.add(albumItem);
                                result.setResult(newSelectList);
                            } else {
                                result.setError(new RuntimeException("Result is Empty"));
                            }
                        } else {
                            result.setError(new RuntimeException("Result is Empty"));
                        }
                    } else {
                        Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
                        if (null != resultBundle) {
                            List selectList = resultBundle.getParcelableArrayList("state_selection");
                            // A null or empty list gives Result is Empty; otherwise the whole list
                            // becomes the result.
                            if (!CollectionUtils.isEmpty(selectList)) {
                                result.setResult(selectList);
                            } else {
                                result.setError(new RuntimeException("Result is Empty"));
                            }
                        } else {
                            result.setError(new RuntimeException("Result is Empty"));
                        }
                    }
                } catch (Exception e) {
                    result.setError(e);
                }
            } else {
                result.setError(new IllegalArgumentException("No Result"));
            }
            AppMethodBeat.o(12698);
        });
        AppMethodBeat.o(12676);
        return result;
    }

    /**
     * Fragment-only entry point; with a null activity, a fragment that is not added makes the
     * result fail with Activity or Fragment is not alive.
     */
    public static AsyncResult<List<AlbumItem>> pickImagesFromFragment(@Nullable Fragment fragment, int count, @Nullable LuxAlbumConfig config) {
        AppMethodBeat.i(12675);
        AsyncResult<List<AlbumItem>> result = startPickImages(null, fragment, count, config);
        AppMethodBeat.o(12675);
        return result;
    }

    /**
     * Same liveness rule as startPickImages: a fragment for which isAdded() returns true wins, then a
     * live activity.
     */
    public static AsyncResult<AlbumItem> startPickSingleImage(@Nullable Activity activity, @Nullable Fragment fragment, @Nullable LuxAlbumConfig config) {
        AppMethodBeat.i(12677);
        AsyncResult<AlbumItem> result = new AsyncResult<>();

        if (null == config) {
            config = new LuxAlbumConfig.Builder().build();
        }
        MediaPickerFactory requester;
        ActivityResultHelper activityResultHelper;
        if (null != fragment && fragment.isAdded()) {
            requester = MediaPickerFactory.of(fragment);
            activityResultHelper = ActivityResultHelper.forFragment(fragment);
        } else if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            requester = MediaPickerFactory.of(activity);
            activityResultHelper = ActivityResultHelper.forActivity(activity);
        } else {
            result.setError(new RuntimeException("Activity or Fragment is not alive"));
            AppMethodBeat.o(12677);
            return result;
        }
        PickerBuilder builder = requester.createBuilder(config.isShowGif ? MimeType.ofImageIncludeGif() : MimeType.ofImage(), false);
        // The max selectable count is fixed at 1. This path also adds config.interceptor and the
        // crop-button and crop-border options. Here isCrop true chooses DEFAULT_MIN.
        builder.setSelectionEnabled(true).
                setSpanCount(4).
                setShowGif(config.isShowGif)
                .setMaxSelectable(1)
                .setShowCropButton(config.isShowCropBtn)
                .addInterceptor(config.interceptor)
                .setPageDispatcher(config.pageDispatcher)
                .setCropMode(config.isCrop ? SelectConfig.DEFAULT_MIN : SelectConfig.DEFAULT_MAX)
                .setCropRatio(config.cropRatio)
                .setSquareRatioCropBorderType(config.squareRatioCropBorderType)
                .setRotate(config.isRotate)
                .setUseCamera(config.isUseCamera);

        final int REQUEST = 1005;
        // This launch passes no extra_default_bundle extra.
        activityResultHelper.startActivity(ImagePickerActivity.class, REQUEST, (requestCode, resultCode, data) -> {
            AppMethodBeat.i(12697);
            if (requestCode == REQUEST && resultCode == 121 && null != data) {
                try {
                    // The reply is read as a parcelable list whatever the config, and only its
                    // first element, if it is an AlbumItem, becomes the result.
                    List selectList = data.getParcelableArrayListExtra("extra_result_bundle");
                    if (CollectionUtils.hasIndex(selectList, 0)) {
                        Object item = selectList.get(0);
                        if (item instanceof AlbumItem) {
                            AlbumItem albumItem = (AlbumItem) item;
                            result.setResult(albumItem);
                        } else {
                            result.setError(new RuntimeException("Result is Empty"));
                        }
                    } else {
                        result.setError(new RuntimeException("Result is Empty"));
                    }
                } catch (Exception e) {
                    result.setError(e);
                }
            } else {
                result.setError(new IllegalArgumentException("No Result"));
            }
            AppMethodBeat.o(12697);
        });
        AppMethodBeat.o(12677);
        return result;
    }

    /**
     * Delegates with a null fragment, so only the activity's liveness matters.
     */
    public static AsyncResult<AlbumItem> pickSingleImage(@Nullable Activity activity, @Nullable LuxAlbumConfig config) {
        AppMethodBeat.i(12672);
        AsyncResult<AlbumItem> result = startPickSingleImage(activity, null, config);
        AppMethodBeat.o(12672);
        return result;
    }

    /**
     * Builds a video-only picker with preview enabled and fills a VideoItem from separate reply
     * extras instead of a list.
     */
    public static AsyncResult<VideoItem> startPickVideo(@Nullable Activity activity, @Nullable Fragment fragment, @Nullable LuxAlbumVideoConfig config) {
        AppMethodBeat.i(12680);
        AsyncResult<VideoItem> result = new AsyncResult<>();
        if (null == config) {
            config = new LuxAlbumVideoConfig.Builder().build();
        }
        MediaPickerFactory requester;
        ActivityResultHelper activityResultHelper;
        if (null != fragment && fragment.isAdded()) {
            requester = MediaPickerFactory.of(fragment);
            activityResultHelper = ActivityResultHelper.forFragment(fragment);
        } else if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            requester = MediaPickerFactory.of(activity);
            activityResultHelper = ActivityResultHelper.forActivity(activity);
        } else {
            result.setError(new RuntimeException("Activity or Fragment is not alive"));
            AppMethodBeat.o(12680);
            return result;
        }
        PickerBuilder builder = requester.createBuilder(MimeType.ofVideo(), true);
        // Duration limits are copied from the video config as given; this path sets no max
        // selectable count.
        builder.setSelectionEnabled(true)
                .setPreviewEnabled(true)
                .setSpanCount(4)
                .setUseCamera(config.isUseCamera)
                .setEnableCropVideo(config.enableCropVideo)
                .setSelectMinDuration(config.selectMinDuration)
                .setCropMinDuration(config.cropMinDuration)
                .setCropMaxDuration(config.cropMaxDuration);

        final int REQUEST = 1005;
        activityResultHelper.startActivity(ImagePickerActivity.class, REQUEST, (requestCode, resultCode, data) -> {
            AppMethodBeat.i(12696);
            // Two result codes are accepted here: 122 and Activity.RESULT_OK.
            if (requestCode == REQUEST && (resultCode == 122 || resultCode == Activity.RESULT_OK) && null != data) {
                try {
                    // Missing int extras default to 0, so a reply without start and end gives a 0
                    // to 0 range; missing videoUrl or videoFileUri leave path or uri null.
                    VideoItem videoItem = new VideoItem();
                    videoItem.start = data.getIntExtra("start", 0);
                    videoItem.end = data.getIntExtra("end", 0);
                    videoItem.path = data.getStringExtra("videoUrl");
                    videoItem.uri = data.getParcelableExtra("videoFileUri");
                    videoItem.width = data.getIntExtra("videoWidth", 0);
                    videoItem.height = data.getIntExtra("videoHeight", 0);
                    result.setResult(videoItem);
                } catch (Exception e) {
                    result.setError(e);
                }
            } else {
                result.setError(new IllegalArgumentException("No Result"));
            }
            AppMethodBeat.o(12696);
        });
        AppMethodBeat.o(12680);
        return result;
    }

    /**
     * Activity-only entry point delegating with a null fragment.
     */
    public static AsyncResult<VideoItem> pickVideo(@Nullable Activity activity, @Nullable LuxAlbumVideoConfig config) {
        AppMethodBeat.i(12678);
        AsyncResult<VideoItem> result = startPickVideo(activity, null, config);
        AppMethodBeat.o(12678);
        return result;
    }
}
