/*
 * Checks a key and runs data through the RC4 cipher from CryptTools. encrypt turns the string key
 * into bytes with the platform default charset and hands them to rc4Transform.
 */
package com.getui.gtc.internal.crypto;

import com.getui.gtc.base.crypt.CryptTools;

import javax.crypto.SecretKey;

/**
 * rc4 加解密
 */
public final class Rc4Cipher {

    public static byte[] encrypt(byte[] data, String key) {
        return rc4Transform(data, key.getBytes());
    }

    /**
     * The key must be 1 to 256 bytes long and may hold 0x0e at most three times; a fourth 0x0e
     * stops the scan and fails it. Either failure, or empty data, throws IllegalArgumentException.
     * An exception inside CryptTools is printed and null is returned instead.
     */
    private static byte[] rc4Transform(byte[] data, byte[] key) {
        boolean ok = false;
        if (key.length > 0 && key.length <= 256) {
            // check key: at most 3 bytes of 0x0e
            int count = 0;
            ok = true;
            for (int i = 0; i < key.length; i++) {
                if ((key[i] & 0xff) == 0x0e) {
                    if (++count > 3) {
                        ok = false;
                        break;
                    }
                }
            }
        }
        if (!ok) {
            throw new IllegalArgumentException("key is fail!");
        }

        if (data.length <= 0) {
            throw new IllegalArgumentException("data is fail!");
        }

        SecretKey wrapperKey = CryptTools.wrapperKey("RC4", key);
        try {
            data = CryptTools.encrypt("RC4", wrapperKey, null, data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

}
