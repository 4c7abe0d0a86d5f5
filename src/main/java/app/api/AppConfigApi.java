/*
 * Declares two POST endpoints on one host, each returning a Flowable of ResponseResult. One
 * fetches client configuration as JSON and one reports device information.
 */
package app.api;

import android.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.elralix.net.annotations.Host;
import com.elralix.net.bean.ResponseResult;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * DeviceInfoReporter builds the map sent to postDeviceInfo.
 */
@Host("https://api.site-three.example")
public interface AppConfigApi {

    /**
     * 获取客户端配置
     */
    @POST("/config/client/appconfig")
    Flowable<ResponseResult<JSONObject>> postAppConfig(@Body RequestBody params);

    /**
     * 上报设备信息
     */
    @POST("resource/v1/device/info")
    Flowable<ResponseResult<Boolean>> postDeviceInfo(@Body ArrayMap<String, Object> params);
}
