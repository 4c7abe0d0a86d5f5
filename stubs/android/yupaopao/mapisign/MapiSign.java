/*
 * Stand-in for the request signer and body cipher of the app's API gateway SDK (not served by any
 * registry). It is not that SDK's algorithm: a signature here is the SHA-256 (hex) of the text
 * signed, or of the map's entries sorted by key as k=v joined with '&'; "encrypt" carries the UTF-8
 * text as Base64 and "decrypt" undoes it, so the two round-trip.
 */
package android.yupaopao.mapisign;

import android.app.Application;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public final class MapiSign {
    private MapiSign() {
    }

    public static void init(Application application) {
    }

    public static byte[] encrypt(String text) {
        if (text == null) {
            return null;
        }
        return Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Text that is not this stand-in's Base64 is handed back as it is. */
    public static String decrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notEncoded) {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public static String makeSignature(Context context, Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sha256(text.toString());
    }

    public static String makeSignature(Context context, String text) {
        return sha256(text == null ? "" : text);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
