/*
 * Builds the two network calls of the upload flow on UploadService: requesting upload credentials
 * for a number of files, and reporting per-file upload results for monitoring. Each method copies
 * caller data into a request body, obtains the service from ApiServiceManager and returns a
 * Flowable subscribed on the IO scheduler, so nothing is sent until the caller subscribes. Only
 * the monitor report is also observed on the Android main thread.
 */
package upload2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.ApiServiceManager;
import com.elralix.net.bean.ResponseResult;
import com.velvatra.fileupload.repository.model.MediaUploadMonitor;
import com.velvatra.fileupload.repository.model.UploadPreModel;
import com.velvatra.fileupload.repository.model.UploadRecordModel;
import com.velvatra.fileupload.repository.model.UploadResult;
import com.velvatra.fileupload.repository.model.request.MediaMonitorRequest;
import com.velvatra.fileupload.repository.model.request.UploadPreDataRequest;
import com.velvatra.fileupload.repository.model.request.UploadRequestBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import app.util4.CollectionUtils;

public class UploadRequests {
    /**
     * 请求上传凭证
     */
    public static Flowable<ResponseResult<UploadPreModel>> getUploadPreData(UploadRequestBean requestBean,
                                                                       int fileCount) {
        AppMethodBeat.i(15450);
        // Starts from a request holding only the file count; fields from requestBean are copied
        // over only when present.
        UploadPreDataRequest request = new UploadPreDataRequest("", fileCount);
        // With a null requestBean the request goes out with no business type, scene, seek start or
        // duration copied in.
        if (requestBean != null) {
            request.businessType = requestBean.businessType;
            // A null or empty scene, seekStart or duration leaves the request's own value
            // unchanged.
            if (!TextUtils.isEmpty(requestBean.scene)) {
                request.scene = requestBean.scene;
            }
            if (!TextUtils.isEmpty(requestBean.seekStart)) {
                request.seekStart = requestBean.seekStart;
            }
            if (!TextUtils.isEmpty(requestBean.duration)) {
                request.duration = requestBean.duration;
            }
        }
        // Results arrive on the IO thread, since no observeOn is applied here.
        Flowable<ResponseResult<UploadPreModel>> uploadToken =
                ApiServiceManager.getInstance().obtainService(UploadService.class).getUploadToken(request).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        AppMethodBeat.o(15450);
        return uploadToken;
    }

    public static Flowable<ResponseResult<Boolean>> reportUploadMonitor(List<UploadResult> results) {
        AppMethodBeat.i(15451);
        List<MediaUploadMonitor> monitors = new ArrayList<>();
        // A null or empty list still sends a report, carrying an empty monitor list.
        if (!CollectionUtils.isEmpty(results)) {
            // One timestamp, in milliseconds since boot, is shared by every entry in the report.
            long now = SystemClock.elapsedRealtime();
            for (UploadResult info : results) {
                MediaUploadMonitor monitor = new MediaUploadMonitor();
                monitor.supplier = info.supplier;
                monitor.uploadResult = info.isSuccess;
                monitor.uploadDate = info.uploadDate;
                monitor.fileType = info.fileType;
                // Example: now 50000 and uploadDate 42000 give a period of 8000; the value is
                // meaningful only when uploadDate was taken from the same elapsedRealtime clock.
                monitor.period = now - monitor.uploadDate;
                monitor.businessType = info.businessType;
                UploadRecordModel recordModel = info.getUploadRecordModel();
                // Result details are copied only when a record model exists and its text is
                // non-empty.
                if (recordModel != null && !TextUtils.isEmpty(recordModel.uploadResultInfo)) {
                    monitor.uploadResultInfo = recordModel.uploadResultInfo;
                }
                monitors.add(monitor);
            }
        }
        // Runs on the IO scheduler and delivers the server's Boolean answer on the Android main
        // thread.
        Flowable<ResponseResult<Boolean>> result =
                ApiServiceManager.getInstance().obtainService(UploadService.class).reportMonitor(new MediaMonitorRequest(
                        monitors)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        AppMethodBeat.o(15451);
        return result;
    }
}
