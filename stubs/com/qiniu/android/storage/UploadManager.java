/*
 * Stand-in for the Qiniu storage SDK's uploader (not served by any registry). There is no storage
 * service here: every upload completes at once with a failed ResponseInfo, "no upload service
 * here", and no response body.
 */
package com.qiniu.android.storage;

import android.content.ContentResolver;
import android.net.Uri;

import com.qiniu.android.http.ResponseInfo;

public class UploadManager {
    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        fail(key, handler);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        fail(key, handler);
    }

    public void put(Uri uri, ContentResolver resolver, String key, String token, UpCompletionHandler handler,
                    UploadOptions options) {
        fail(key, handler);
    }

    private static void fail(String key, UpCompletionHandler handler) {
        if (handler != null) {
            handler.complete(key, new ResponseInfo(ResponseInfo.NO_SERVICE, "no upload service here"), null);
        }
    }
}
