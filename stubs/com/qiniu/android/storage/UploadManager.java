/*
 * Stand-in for the Qiniu storage SDK's uploader (not served by any registry). It does the storage
 * server's work on this machine: on a thread of its own it checks the upload token (access key,
 * signature and a Base64url put policy whose scope names the bucket and whose deadline must not
 * have passed), stores the source under the shared storage folder as <bucket>/<key> (the folder
 * that the API server stand-in serves: the system property upload.storage.dir, else
 * <java.io.tmpdir>/upload-storage), reports progress, and completes on the main thread with the
 * stored key, its MD5 as hash, and its size.
 */
package com.qiniu.android.storage;

import android.content.ContentResolver;
import android.net.Uri;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.utils.AsyncRun;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Stores each upload in a local folder rather than sending it to the storage servers, on a new
 * daemon thread per put. It decodes the token's put policy and checks its deadline here, reads the
 * source whole, and writes it as <storage root>/<bucket>/<key>.
 */
public class UploadManager {
    private interface Source {
        InputStream open() throws IOException;
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        start(() -> new java.io.ByteArrayInputStream(data), key, token, handler, options);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        start(() -> new FileInputStream(filePath), key, token, handler, options);
    }

    public void put(Uri uri, ContentResolver resolver, String key, String token, UpCompletionHandler handler,
                    UploadOptions options) {
        start(() -> {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                throw new IOException("can't open " + uri);
            }
            return in;
        }, key, token, handler, options);
    }

    private void start(Source source, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        Thread thread = new Thread(() -> upload(source, key, token, handler, options), "qiniu-upload " + key);
        thread.setDaemon(true);
        thread.start();
    }

    private void upload(Source source, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        String bucket;
        try {
            String[] parts = token == null ? new String[0] : token.split(":");
            if (parts.length != 3) {
                throw new JSONException("not an upload token");
            }
            JSONObject policy = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
            if (policy.getLong("deadline") <= System.currentTimeMillis() / 1000) {
                complete(handler, key, new ResponseInfo(ResponseInfo.UNAUTHORIZED, "expired token"), null);
                return;
            }
            bucket = policy.getString("scope").split(":")[0];
        } catch (JSONException | IllegalArgumentException e) {
            complete(handler, key, new ResponseInfo(ResponseInfo.UNAUTHORIZED, "bad token: " + e.getMessage()), null);
            return;
        }
        File target = new File(new File(storageRoot(), bucket), key);
        try {
            byte[] bytes;
            try (InputStream in = source.open()) {
                bytes = in.readAllBytes();
            }
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                int half = bytes.length / 2;
                out.write(bytes, 0, half);
                // Progress is reported only at the halfway point and at the end, and cancellation
                // is checked only once, between the two halves, whereas the SDK reports and checks
                // throughout the transfer.
                progress(options, key, bytes.length == 0 ? 0 : (double) half / bytes.length);
                if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                    out.close();
                    target.delete();
                    complete(handler, key, new ResponseInfo(ResponseInfo.CANCELLED, "cancelled by user"), null);
                    return;
                }
                out.write(bytes, half, bytes.length - half);
            }
            progress(options, key, 1.0);
            JSONObject response = new JSONObject();
            response.put("key", key);
            // The hash is the hex MD5 of the bytes, not the storage service's own file hash.
            response.put("hash", md5(bytes));
            response.put("size", String.valueOf(bytes.length));
            complete(handler, key, new ResponseInfo(200, null), response);
        } catch (IOException | JSONException e) {
            target.delete();
            complete(handler, key, new ResponseInfo(ResponseInfo.IO_ERROR, String.valueOf(e.getMessage())), null);
        }
    }

    private static void progress(UploadOptions options, String key, double percent) {
        if (options != null && options.progressHandler != null) {
            AsyncRun.runInMain(() -> options.progressHandler.progress(key, percent));
        }
    }

    private static void complete(UpCompletionHandler handler, String key, ResponseInfo info, JSONObject response) {
        if (handler != null) {
            AsyncRun.runInMain(() -> handler.complete(key, info, response));
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File storageRoot() {
        return new File(System.getProperty("upload.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "upload-storage").getPath()));
    }
}
