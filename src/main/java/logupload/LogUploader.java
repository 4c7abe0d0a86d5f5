/*
 * Sends a log upload through the same endpoint as LogUploadApi, but with keys filePath, logDate
 * and resolveFile in place of fileKey, clientLogDay and useBackCamera, composing
 * RxSchedulers.ioToMain for threading.
 */
package logupload;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.ApiServiceManager;
import com.elralix.net.bean.ResponseResult;
import com.elralix.net.lift.RxSchedulers;
import com.elralix.net.params.RequestParam;

import io.reactivex.Flowable;

public class LogUploader {

    public static Flowable<ResponseResult<String>> buildUploadRequest(String filePath, long fileSize, String traceId,
                                                                 String logDate, String remark, String businessId, String resolveFile) {
        AppMethodBeat.i(20354);
        // The service is obtained fresh on each call and the Flowable is returned unsubscribed, so
        // nothing is sent until a caller subscribes.
        Flowable rx = ApiServiceManager.getInstance().obtainService(LogUploadApi.class).upload(RequestParam.paramBuilder().putParam("filePath", filePath).putParam("fileSize", fileSize).putParam("traceId", traceId).putParam("logDate", logDate).putParam("remark", remark).putParam("businessId", businessId).putParam("resolveFile", resolveFile).build().getRequestBody()).compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(20354);
        return rx;
    }

}
