/*
 * Stand-in for the Tencent COS SDK's upload manager (not served by any registry): each upload
 * starts a task that stores the source on this machine (see COSXMLUploadTask).
 */
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlSimpleService;

public class TransferManager {
    private final CosXmlSimpleService service;
    private final TransferConfig config;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, byte[] data) {
        return new COSXMLUploadTask(service, bucket, cosPath, COSXMLUploadTask.of(data));
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(service, bucket, cosPath, COSXMLUploadTask.of(srcPath));
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, Uri uri, String uploadId) {
        return new COSXMLUploadTask(service, bucket, cosPath, COSXMLUploadTask.of(service, uri));
    }
}
