/*
 * Stand-in for the Tencent COS SDK's upload task (not served by any registry). No storage service
 * is reached from here: once a result listener is set, the task reports its failure "no upload
 * service here" to it, unless the task was cancelled first. No progress is ever reported.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public class COSXMLUploadTask {
    /** The result of a finished upload: eTag is the stored object's tag. */
    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String eTag;
    }

    private final CosXmlRequest request;
    private volatile boolean cancelled;

    COSXMLUploadTask(String bucket, String cosPath) {
        request = new CosXmlRequest(bucket, cosPath);
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        if (listener != null && !cancelled) {
            listener.onFail(request, new CosXmlClientException(CosXmlClientException.NO_SERVICE,
                    "no upload service here"), null);
        }
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
    }

    public void cancel() {
        cancelled = true;
    }
}
