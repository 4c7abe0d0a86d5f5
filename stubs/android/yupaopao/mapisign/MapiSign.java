package android.yupaopao.mapisign;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the not-served MapiSign request signer and body cipher (a native SDK). Minimal copy
 * written by net-api so its interceptors compile; the stubs helper's fuller one replaces it.
 * encrypt/decrypt are a Base64 round trip, signatures a SHA-256 hex digest.
 */
public final class MapiSign {
    private static Application application;

    private MapiSign() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static byte[] encrypt(String src) {
        if (src == null) {
            return null;
        }
        return Base64.encode(src.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String makeSignature(Context context, Map<String, String> headers) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(headers).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return makeSignature(context, sb.toString());
    }

    public static String makeSignature(Context context, String content) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
