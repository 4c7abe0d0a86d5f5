/*
 * Declares a POST log-upload endpoint on its own host and a static helper that packs one log
 * file's fields into a request body and sends it. The helper fetches the service from
 * ApiServiceManager on each call.
 */
package logupload;

import com.elralix.net.ApiServiceManager;
import com.elralix.net.annotations.Host;
import com.elralix.net.bean.ResponseResult;
import com.elralix.net.params.RequestParam;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

@Host("https://mat-broker.app.example")
public interface LogUploadApi {

    /**
     * With no leading slash, Retrofit resolves this path relative to the base URL's path rather
     * than its root.
     */
    @POST(value = "logfetch/upload")
    Flowable<ResponseResult<String>> upload(@Body RequestBody body);

    /**
     * The upload call for one log file's fields; it runs on the IO thread and answers on the main
     * thread.
     */
    static Flowable<ResponseResult<String>> buildUploadRequest(String fileKey, long fileSize, String traceId,
                                                               String clientLogDay, String remark,
                                                               String businessId, String useBackCamera) {
        // fileSize goes in as a long; the other six fields are strings.
        RequestBody body = RequestParam.paramBuilder()
                .putParam("fileKey", fileKey)
                .putParam("fileSize", fileSize)
                .putParam("traceId", traceId)
                .putParam("clientLogDay", clientLogDay)
                .putParam("remark", remark)
                .putParam("businessId", businessId)
                .putParam("useBackCamera", useBackCamera)
                .build()
                .getRequestBody();
        return ApiServiceManager.getInstance().obtainService(LogUploadApi.class).upload(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
