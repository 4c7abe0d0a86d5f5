/*
 * Uploads a device-info report (anti-fraud SDK device ID, OAID, legacy identifiers, MAC) and
 * records in ConfigManager whether the last one succeeded, along with a hash of the device ID.
 * checkUpdate, syncDeviceInfo, refreshIfChanged and the SM_UPDATE_EVENT listener compare the
 * stored success flag and ID hash with the current values, then call upload with a type code of 1,
 * 2 or 3. upload does nothing when offline or when that type is already in flight, and every
 * server callback resets uploadState to -1.
 */
package app.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.elralix.net.lift.ResultSubscriber;
import com.velvatra.environment.EnvironmentService;


import app.init.MiitIdListener;
import app.util4.DeviceUtils;
import app.util4.NetworkUtils2;
import app.util4.StringHasher;

import config.ConfigManager;

import eventbus.EventManager;

import io.reactivex.BackpressureStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.Flowable;

import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeviceInfoReporter {

    /**
     * Built once by getDeviceProps and kept for the life of the process; it stays null above
     * Android P because that branch returns before caching.
     */
    public static String cachedDeviceProps;
    /**
     * OAID seen at the last upload or sync; syncDeviceInfo uploads again when the current OAID
     * differs from it.
     */
    public static String cachedAppInfo;

    /**
     * Type code of the upload in flight, or -1 when idle; set by upload and cleared in every
     * result callback.
     */
    public static int uploadState = -1;

    public static void syncDeviceInfo() {
        String lastSmId = ConfigManager.getInstance().get("shumei_id", "");
        String oaid = MiitIdListener.getInstance().getOaid();
        // Unlike checkUpdate, an empty stored hash is compared like any other value, a new OAID
        // also triggers an upload, and the type is always 2.
        if (!isUploadSuccess() || !TextUtils.equals(lastSmId, StringHasher.hash(SmAntiFraud.getDeviceId())) || !TextUtils.equals(cachedAppInfo, oaid)) {
            // Set before uploading so that repeated calls with the same OAID skip unless another
            // condition holds; upload overwrites it again.
            cachedAppInfo = oaid;
            upload(2, lastSmId);
        }
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceProps() {
        // Above API 28 no identifiers are read, and the empty string returned here is not cached.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }

        if (cachedDeviceProps == null) {
            cachedDeviceProps = DeviceUtils.getIdentifier(0) + "," +
                    DeviceUtils.getIdentifier(1);
        }

        return cachedDeviceProps;
    }

    public static boolean isUploadSuccess() {
        return ConfigManager.getInstance().get("is_device_info_upload_success", Boolean.FALSE).booleanValue();
    }

    public static void checkUpdate() {
        registerUpdateListener();
        String lastSmId = ConfigManager.getInstance().get("shumei_id", "");
        // A change only counts when a hash was stored before; with none stored, only a missing
        // success flag can trigger an upload.
        boolean isDeviceChange = !TextUtils.isEmpty(lastSmId) && !TextUtils.equals(lastSmId, StringHasher.hash(SmAntiFraud.getDeviceId()));
        // For example, success stored and hash differs gives type 3; no success and no hash change
        // gives type 1.
        if (!isUploadSuccess() || isDeviceChange) {
            upload(isDeviceChange ? 3 : 1, lastSmId);
        }
    }

    public static void refreshIfChanged() {
        String lastSmId = ConfigManager.getInstance().get("shumei_id", "");
        boolean isLogin = isUploadSuccess();
        // Passes null as the previous ID, with type 2 after a success and type 1 otherwise.
        if (!isLogin || !TextUtils.equals(lastSmId, StringHasher.hash(SmAntiFraud.getDeviceId()))) {
            upload(isLogin ? 2 : 1, null);
        }
    }

    @SuppressLint({"CheckResult", "MissingPermission"})
    public static void upload(final int bizType, String lastSmId) {
        Context context = EnvironmentService.getInstance().getContext();
        if (!NetworkUtils2.isNetworkConnected(context)) {
            return;
        }
        // skip while an upload of the same type is in progress
        if (uploadState == bizType) {
            return;
        }
        uploadState = bizType;
        final String deviceCode = SmAntiFraud.getDeviceId();
        // The new hash is stored before the request finishes, so later comparisons see the ID as
        // unchanged even if this upload fails; only the success flag then drives another upload.
        ConfigManager.getInstance().put("shumei_id", StringHasher.hash(deviceCode));
        cachedAppInfo = MiitIdListener.getInstance().getOaid();
        // The MAC is left empty above API 28, matching getDeviceProps.
        final String mac = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? "" : NetworkUtils2.getMacAddress();

        // For the "pt-hw" channel, channel info is read on an IO thread and passed into the
        // report; other channels pass null.
        if (TextUtils.equals("pt-hw", EnvironmentService.getInstance().getChannel())) {
            // 华为用户
            Flowable.<com.velvatra.android.pt.container.permission.OuterMarketTrackMo>create(emitter -> {
                        emitter.onNext(HuaweiChannelReader.INSTANCE.readChannelInfo());
                    }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .flatMap(trackMo -> app.api.DeviceInfoReporter.reportDeviceInfo(deviceCode, getDeviceProps(), DeviceUtils.getDeviceInfo(), mac, bizType, lastSmId, cachedAppInfo, trackMo))
                    .subscribeWith(new ResultSubscriber<Boolean>() {
                        @Override
                        public void onSuccesses(@Nullable Boolean data) {
                            super.onSuccesses(data);
                            // Stores true only for a non-null true result; false or null leaves
                            // the upload marked as not succeeded, so the next check uploads again.
                            ConfigManager.getInstance().put("is_device_info_upload_success", data != null && data);
                            uploadState = -1;
                        }

                        @Override
                        public void onFailure(@Nullable String code, @Nullable String msg) {
                            super.onFailure(code, msg);
                            // Failure and error keep the previous success flag and only free the
                            // in-flight slot.
                            uploadState = -1;
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            super.onError(e);
                            uploadState = -1;
                        }
                    });
        } else {
            // 非华为用户
            app.api.DeviceInfoReporter.reportDeviceInfo(deviceCode, getDeviceProps(), DeviceUtils.getDeviceInfo(), mac, bizType, lastSmId, cachedAppInfo, null)
                    .subscribeWith(new ResultSubscriber<Boolean>() {
                        @Override
                        public void onSuccesses(@Nullable Boolean data) {
                            super.onSuccesses(data);
                            ConfigManager.getInstance().put("is_device_info_upload_success", data != null && data);
                            uploadState = -1;
                        }

                        @Override
                        public void onFailure(@Nullable String code, @Nullable String msg) {
                            super.onFailure(code, msg);
                            uploadState = -1;
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            super.onError(e);
                            uploadState = -1;

                        }
                    });
        }
    }


    /**
     * Called from checkUpdate; on each SM_UPDATE_EVENT it uploads type 1 if no success is stored,
     * or type 3 if the device ID hash has changed since.
     */
    public static void registerUpdateListener() {
        EventManager.INSTANCE.register("SM_UPDATE_EVENT", "SM_UPDATE_EVENT",
                new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        String lastSmId = ConfigManager.getInstance().get("shumei_id", "");
                        if (isUploadSuccess()) {
                            if (!TextUtils.equals(lastSmId, StringHasher.hash(SmAntiFraud.getDeviceId()))) {
                                upload(3, lastSmId);
                            }
                        } else {
                            upload(1, lastSmId);
                        }
                        return null;
                    }
                });
    }
}
