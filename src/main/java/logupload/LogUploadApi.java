package logupload;

import com.elralix.net.annotations.Host;
import com.elralix.net.bean.ResponseResult;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

@Host("https://mat-broker.app.example")
public interface LogUploadApi {

    /**
     * Every upload field travels inside the one request body, not in the URL.
     */
    @POST(value = "logfetch/upload")
    Flowable<ResponseResult<String>> upload(@Body RequestBody body);
}
