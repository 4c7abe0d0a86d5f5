/*
 * Declares the two POST endpoints of the upload service as a Retrofit interface: one returns
 * upload credentials for an UploadPreDataRequest, the other accepts a monitoring report and
 * answers with a Boolean. Each request body is serialized from the Body parameter, and the host
 * comes from the Host annotation.
 */
package upload2;

import com.elralix.net.annotations.Host;
import com.elralix.net.bean.ResponseResult;
import com.velvatra.fileupload.repository.model.UploadPreModel;
import com.velvatra.fileupload.repository.model.request.MediaMonitorRequest;
import com.velvatra.fileupload.repository.model.request.UploadPreDataRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@Host("https://api.example")
public interface UploadService {

    /**
     * 获取文件上传凭证
     */
    @POST("content/v2/unify/getToken")
    Flowable<ResponseResult<UploadPreModel>> getUploadToken(@Body UploadPreDataRequest request);

    /**
     * 上报媒体文件上传监控数据
     *
     * @param request MediaMonitorRequest
     */
    @POST("uploadMonitor/media/upload/monitor")
    Flowable<ResponseResult<Boolean>> reportMonitor(@Body MediaMonitorRequest request);
}
