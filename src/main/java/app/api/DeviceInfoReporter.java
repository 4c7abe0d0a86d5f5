/*
 * Builds the parameter map for a device report and hands it to the AppConfigApi service obtained
 * from the shared manager. The call is returned as a Flowable composed with RxSchedulers.ioToMain.
 */
package app.api;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.ApiServiceManager;
import com.elralix.net.bean.ResponseResult;
import com.velvatra.android.pt.container.permission.OuterMarketTrackMo;

import io.reactivex.Flowable;
import com.elralix.net.lift.RxSchedulers;

public class DeviceInfoReporter {

    /**
     * 上报设备信息
     */
    public static Flowable<ResponseResult<Boolean>> reportDeviceInfo(String deviceId,
                                                                       String imei,
                                                                       String androidId,
                                                                       String mac,
                                                                       int eventType,
                                                                       String previousDeviceId,
                                                                       String oaid,
                                                                       OuterMarketTrackMo outerMarketTrackMo) {
        AppMethodBeat.i(22754);
        ArrayMap<String, Object> params = new ArrayMap<>();
        // imei, deviceId, mac and androidId are put as given, even when null or empty, since
        // ArrayMap accepts null values.
        params.put("imei", imei);
        params.put("deviceId", deviceId);
        // appId and os are fixed values sent with every report.
        params.put("appId", 100);
        params.put("os", 2);
        params.put("mac", mac);
        params.put("androidId", androidId);
        params.put("eventType", eventType);
        // oaid, oldDeviceId and outerMarketTrack are added only when present, so an empty value
        // leaves the key out instead of sending it blank. previousDeviceId travels under the key
        // oldDeviceId.
        if (!TextUtils.isEmpty(oaid)) {
            params.put("oaid", oaid);
        }
        if (!TextUtils.isEmpty(previousDeviceId)) {
            params.put("oldDeviceId", previousDeviceId);
        }
        if (outerMarketTrackMo != null) {
            params.put("outerMarketTrack", outerMarketTrackMo);
        }
        // A service instance is obtained from the shared manager on each call; the thread switch
        // comes from RxSchedulers.ioToMain.
        Flowable<ResponseResult<Boolean>> mResponseResultObservable = ApiServiceManager.getInstance().obtainService(AppConfigApi.class)
        .postDeviceInfo(params).compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(22754);
        return mResponseResultObservable;
    }
}
