/*
 * Stand-in for the Tencent COS SDK's upload task (not served by any registry). It does the
 * storage server's work on this machine: on a thread of its own it takes the client's
 * credentials (expired ones are refused, as the server would), reads the source (bytes, file or
 * content Uri), stores it under the shared storage folder as <bucket>/<key> (the folder that the
 * API server stand-in serves: the system property upload.storage.dir, else
 * <java.io.tmpdir>/upload-storage), reporting progress, and answers the stored bytes' MD5 as the
 * eTag. A cancelled task stops and reports nothing more.
 */
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.utils.DigestUtils;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask {
    /** The result of a finished upload: eTag is the stored object's tag. */
    public static class COSXMLUploadTaskResult extends com.tencent.cos.xml.model.CosXmlResult {
        public String eTag;
    }

    interface Source {
        InputStream open() throws IOException;
    }

    private final CosXmlRequest request;
    private final CosXmlSimpleService service;
    private final Source source;
    private volatile boolean cancelled;
    private CosXmlResultListener resultListener;
    private CosXmlProgressListener progressListener;
    /** The outcome once the task ended, for a listener that is set later. */
    private Runnable outcome;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, Source source) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.source = source;
        Thread thread = new Thread(this::run, "cos-upload " + cosPath);
        thread.setDaemon(true);
        thread.start();
    }

    static Source of(byte[] data) {
        return () -> new java.io.ByteArrayInputStream(data);
    }

    static Source of(String path) {
        return () -> new FileInputStream(path);
    }

    static Source of(CosXmlSimpleService service, Uri uri) {
        return () -> {
            InputStream in = service.getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("can't open " + uri);
            }
            return in;
        };
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        if (outcome != null) {
            outcome.run();
        }
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    private void run() {
        QCloudLifecycleCredentials credentials;
        try {
            credentials = service.getCredentialProvider().getCredentials();
        } catch (QCloudClientException e) {
            end(new CosXmlClientException(CosXmlClientException.INVALID_CREDENTIALS, e.getMessage()), null);
            return;
        }
        if (!credentials.isValid()) {
            end(null, new CosXmlServiceException("ExpiredToken: the credentials have expired"));
            return;
        }
        File target = new File(new File(storageRoot(), request.bucket), request.cosPath);
        try {
            byte[] bytes;
            try (InputStream in = source.open()) {
                bytes = in.readAllBytes();
            }
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                int half = bytes.length / 2;
                out.write(bytes, 0, half);
                progress(half, bytes.length);
                if (cancelled) {
                    return;
                }
                out.write(bytes, half, bytes.length - half);
            }
            progress(bytes.length, bytes.length);
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.eTag = DigestUtils.getMD5(target.getPath());
            synchronized (this) {
                outcome = () -> {
                    if (resultListener != null && !cancelled) {
                        resultListener.onSuccess(request, result);
                    }
                };
                outcome.run();
            }
        } catch (IOException e) {
            target.delete();
            end(new CosXmlClientException(CosXmlClientException.IO_ERROR, e.getMessage()), null);
        }
    }

    private synchronized void progress(long complete, long target) {
        if (progressListener != null && !cancelled) {
            progressListener.onProgress(complete, target);
        }
    }

    private synchronized void end(CosXmlClientException clientException, CosXmlServiceException serviceException) {
        outcome = () -> {
            if (resultListener != null && !cancelled) {
                resultListener.onFail(request, clientException, serviceException);
            }
        };
        outcome.run();
    }

    static File storageRoot() {
        return new File(System.getProperty("upload.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "upload-storage").getPath()));
    }
}
