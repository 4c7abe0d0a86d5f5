/*
 * Hashes text to a fixed 32-character lowercase hex string; each of the digest's 16 bytes becomes
 * two digits.
 */
package app.util4;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 of a string's UTF-8 bytes as 32 lowercase hex digits; null hashes as "".
 */
public class StringHasher {

    public static String hash(String value) {
        if (value == null) {
            value = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // High nibble first, then low; masking with 0xf undoes sign extension, so byte -1
                // gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
