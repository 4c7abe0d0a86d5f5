/*
 * Stand-in for the Getui GTC SDK's cipher helper (not served by any registry); the work is done by
 * the platform's javax.crypto.
 */
package com.getui.gtc.base.crypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptTools {
    private CryptTools() {
    }

    public static SecretKey wrapperKey(String algorithm, byte[] key) {
        return new SecretKeySpec(key, algorithm);
    }

    /** iv may be null for ciphers that take none. */
    public static byte[] encrypt(String algorithm, SecretKey key, IvParameterSpec iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm);
        if (iv == null) {
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        }
        return cipher.doFinal(data);
    }
}
