/*
 * Computes a lowercase hex MD5 of a string, and RC4-encrypts a file with Rc4Cipher. encrypt wraps
 * ByteCodec output between two 8-byte pieces of a time-based MD5 hex string, and decrypt strips
 * those 16 bytes before decoding. decrypt assumes that framing, so the two must be used as a pair.
 */
package com.getui.gtc.internal.crypto;

import com.getui.gtc.base.util.io.IOUtils;
import com.getui.gtc.internal.codec.ByteCodec;
import com.getui.gtc.internal.file.FileUtils2;
import com.getui.gtc.internal.log.GtcLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * 一些加解密条件下的编解码
 */
public class SecureCodec {

    /**
     * 计算 md5 并返回
     */
    public static String md5Hex(String source) {
        // The source is converted with the default charset. Any failure, such as MD5 being
        // unavailable, leaves the result null.
        byte[] bytes = source.getBytes();
        final char[] hexChars = {
                '0', '1', '2', '3',
                '4', '5', '6', '7',
                '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'
        };
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            bytes = messageDigest.digest();
            int j = bytes.length;
            char[] chars = new char[j * 2];
            int k = 0;
            for (byte b : bytes) {
                // b is sign-extended when promoted to int, so the & 0xf after >>> 4 keeps only the
                // high nibble; for example, byte 0xA3 becomes "a3". The 16-byte digest gives 32
                // chars.
                chars[k++] = hexChars[b >>> 4 & 0xf];
                chars[k++] = hexChars[b & 0xf];
            }
            result = new String(chars);
        } catch (Throwable e) {
            // ignored
        }
        return result;
    }

    /**
     * 文件加密
     */
    public static void encryptFile(File src, File target, String key) {
        FileInputStream dis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            dis = new FileInputStream(src);
            fos = new FileOutputStream(target);
            bos = new BufferedOutputStream(fos);

            int length;
            byte[] bytes = new byte[1024];
            // 读取源文件
            while ((length = dis.read(bytes)) != -1) {
                byte[] realBytes = new byte[length];
                System.arraycopy(bytes, 0, realBytes, 0, length);
                // Each chunk of up to 1024 bytes goes through its own Rc4Cipher.encrypt call, so
                // the output is a run of separately encrypted chunks. A null result from encrypt
                // makes write throw, which lands in the catch below.
                bos.write(Rc4Cipher.encrypt(realBytes, key));
            }
            bos.flush();
        } catch (Exception e) {
            // On any failure the partly written target is deleted, so no half-encrypted file is
            // left behind.
            GtcLog.error(e);
            // clear encrypt file
            FileUtils2.deleteRecursively(target);
        } finally {
            IOUtils.safeClose(dis);
            IOUtils.safeClose(bos);
            IOUtils.safeClose(fos);
        }
    }

    /**
     * 数据加密
     */
    public static byte[] encrypt(byte[] source) {
        if (source == null) {
            return null;
        } else {
            byte[] en = ByteCodec.encode(source);
            byte[] result = null;
            if (en != null) {
                // The padding is chars 0-7 and 24-31 of the MD5 hex of the current millisecond
                // time. Hex chars are ASCII, so each piece is 8 bytes. For example, a 10-byte en
                // gives 26 bytes: prefix 0-7, data 8-17, suffix 18-25.
                String md5 = md5Hex(String.valueOf(System.currentTimeMillis()));
                result = new byte[en.length + 16];
                assert md5 != null;
                byte[] s1 = md5.substring(0, 8).getBytes();
                byte[] s2 = md5.substring(24, 32).getBytes();
                System.arraycopy(s1, 0, result, 0, 8);
                System.arraycopy(en, 0, result, 8, en.length);
                System.arraycopy(s2, 0, result, result.length - 8, 8);
            }
            return result;
        }
    }

    /**
     * 数据解密
     */
    public static byte[] decrypt(byte[] source) {
        byte[] result = null;
        // Null input, or input under 16 bytes, gives null. Otherwise the outer 8 bytes at each end
        // are dropped; for example, 26 bytes leave the 10-byte middle starting at offset 8.
        if (source != null && source.length >= 16) {
            byte[] en = new byte[source.length - 16];
            System.arraycopy(source, 8, en, 0, source.length - 16);
            result = ByteCodec.decode(en);
        }
        return result;
    }
}
