/*
 * Part of the stand-in for the app's REST servers (see ApiServer): the risk-control checks and
 * the ID-card OCR signature. A check started for a logged-in account gets a trace id; an SMS check
 * (type 101) issues a code to the account's phone and passes only with that code, three wrong
 * tries end it; a face check (1, 102/103) hands out an order for the Tencent face SDK and a slider
 * check expects a captcha token: neither SDK is here, so no order or token is ever confirmed and
 * those checks do not pass.
 */
package com.velvatra.apiserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class Security {
    static final int SMS = 101;
    static final int MAX_TRIES = 3;
    /** The face SDK that the server chooses for face checks: 2, Tencent's. */
    static final int FACE_TENCENT = 2;

    private static class Check {
        String uid;
        int type;
        String smsCode;
        int triesLeft = MAX_TRIES;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Check> checks = new HashMap<>();
    /** uid -> the last SMS code issued to that account. */
    private final Map<String, String> smsCodes = new HashMap<>();

    synchronized String lastSmsCode(String uid) {
        return smsCodes.get(uid);
    }

    // POST /config/v1/security/check/init @gateway.service.example: VerifyInitResponse.
    synchronized Object init(Passport.Account account, JsonObject body) {
        JsonObject securityType = body.has("securityType") ? body.getAsJsonObject("securityType") : new JsonObject();
        int type = Integer.parseInt(ApiServer.str(securityType, "securityType", "0"));
        String traceId = ApiServer.str(body, "traceId", "");
        if (traceId.isEmpty()) {
            traceId = UUID.randomUUID().toString().replace("-", "");
        }
        Check check = new Check();
        check.uid = account.uid;
        check.type = type;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("traceId", traceId);
        result.put("type", type);
        if (type == SMS) {
            check.smsCode = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(account.uid, check.smsCode);
            Map<String, Object> sms = new LinkedHashMap<>();
            String mobile = account.mobile;
            sms.put("mobile", "+" + account.nationCode + " " + mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
            result.put("smsSecurityInitRes", sms);
        } else if (type == 1 || type == 102 || type == 103) {
            String orderNo = UUID.randomUUID().toString().replace("-", "");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> face = new LinkedHashMap<>();
            face.put("type", FACE_TENCENT);
            face.put("faceId", "face-" + orderNo);
            face.put("orderNo", orderNo);
            face.put("nonce", nonce);
            face.put("sign", sha1(account.uid + orderNo + nonce));
            face.put("userId", account.uid);
            face.put("keyLicence", "");
            face.put("needVideo", 0);
            result.put("faceAuthenticationInitRes", face);
        } else if (type != 100 && (type < 104 || type > 107)) {
            throw new ApiError(ApiError.BAD_REQUEST, "unknown security type " + type);
        }
        checks.put(traceId, check);
        return result;
    }

    // POST /config/v1/security/check/result @gateway.service.example: VerifyNetResult.
    synchronized Object result(Passport.Account account, JsonObject body) {
        Check check = checks.get(ApiServer.str(body, "traceId", ""));
        if (check == null || !check.uid.equals(account.uid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "no such check");
        }
        JsonObject securityType = body.has("securityType") ? body.getAsJsonObject("securityType") : new JsonObject();
        boolean passed = false;
        if (check.type == SMS && check.triesLeft > 0) {
            JsonObject sms = securityType.has("smsSecurityResultReq") ? securityType.getAsJsonObject("smsSecurityResultReq") : new JsonObject();
            passed = check.smsCode.equals(ApiServer.str(sms, "code", ""));
            check.triesLeft = passed ? 0 : check.triesLeft - 1;
        }
        if (passed) {
            checks.remove(ApiServer.str(body, "traceId", ""));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isSuccess", passed);
        result.put("remainCount", check.triesLeft);
        result.put("code", passed ? "security_success" : check.type == SMS && check.triesLeft == 0 ? "security_fail_limit" : "security_failed");
        result.put("authFailReason", passed ? null : "-1");
        return result;
    }

    // POST /config/ocr/sign @api.service.example: OcrResponse. The stand-in holds no WB app id.
    synchronized Object ocrSign(Passport.Account account) {
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", account.uid);
        result.put("nonceStr", nonce);
        result.put("sign", sha1(account.uid + orderNo + nonce));
        result.put("orderNo", orderNo);
        result.put("keyLicence", "");
        return result;
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%040x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
