/*
 * Part of the stand-in for the app's REST servers (see ApiServer): the upload service. Issues
 * upload credentials (content/v2/unify/getToken) for Tencent COS or Qiniu, takes the upload
 * monitor reports, and serves the bytes that the COS and Qiniu stand-ins stored (GET
 * /storage/<bucket>/<key>), so that the URL an upload answers with downloads the same bytes.
 * The stand-ins and this server share one storage folder: the system property
 * upload.storage.dir, else <java.io.tmpdir>/upload-storage.
 */
package com.velvatra.apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Uploads {
    static final String STORAGE_PATH = "/storage/";

    private final SecureRandom random = new SecureRandom();
    private final String secretKey = hex(16);
    private final List<JsonObject> monitors = new ArrayList<>();
    private String supplier = "tencent";
    /** How long issued credentials last, in seconds. */
    private long lifetime = 30 * 60;

    static File storageRoot() {
        return new File(System.getProperty("upload.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "upload-storage").getPath()));
    }

    synchronized void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    synchronized void setLifetime(long seconds) {
        lifetime = seconds;
    }

    // POST content/v2/unify/getToken: UploadPreModel for the business type, for a signed-in caller.
    synchronized Object token(Passport.Account caller, JsonObject body, String baseUrl) {
        String businessType = ApiServer.str(body, "businessType", "");
        if (businessType.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "businessType 为空");
        }
        String bucket = "pt-media";
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("supplier", supplier);
        result.put("businessType", businessType);
        result.put("fileType", body.has("fileType") ? body.get("fileType").getAsInt() : 1);
        result.put("bucket", bucket);
        result.put("host", baseUrl + STORAGE_PATH + bucket + "/");
        result.put("prefix", businessType + "/" + caller.uid + "/");
        result.put("beginTime", now);
        result.put("expiredTime", now + lifetime);
        if ("qiniu".equals(supplier)) {
            result.put("unifyToken", qiniuToken(bucket, now + lifetime));
        } else {
            result.put("region", "ap-local");
            result.put("tmpSecretId", "AKID" + hex(8));
            result.put("tmpSecretKey", hex(16));
            result.put("unifyToken", hex(20));
        }
        return result;
    }

    /** A Qiniu upload token: access key, HMAC-SHA1 of the encoded put policy, the policy. */
    private String qiniuToken(String bucket, long deadline) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", deadline);
        Base64.Encoder encoder = Base64.getUrlEncoder();
        String encodedPolicy = encoder.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sign = encoder.encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
            return "local-ak:" + sign + ":" + encodedPolicy;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // POST uploadMonitor/media/upload/monitor: keeps the report's entries; answers true.
    synchronized Object monitor(JsonObject body) {
        JsonElement list = body.get("monitors");
        if (list != null && list.isJsonArray()) {
            for (JsonElement entry : list.getAsJsonArray()) {
                monitors.add(entry.getAsJsonObject());
            }
        }
        return true;
    }

    /** GET /storage/<bucket>/<key>: the stored bytes, or 404. */
    static void serve(HttpExchange exchange) throws IOException {
        File root = storageRoot().getCanonicalFile();
        String name = exchange.getRequestURI().getPath().substring(STORAGE_PATH.length());
        File file = new File(root, name).getCanonicalFile();
        boolean found = file.toPath().startsWith(root.toPath()) && file.isFile();
        byte[] bytes = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        ApiServer.log("GET " + exchange.getRequestURI().getPath() + " -> " + (found ? 200 : 404));
        exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder text = new StringBuilder();
        for (byte b : value) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
