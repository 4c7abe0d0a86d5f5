/*
 * File helpers that compute an uppercase hex MD5 of a file, delete a file or a directory tree, and
 * delete files by name prefix at every depth. md5File and deleteRecursively log failures through
 * GtcLog instead of throwing, and no method reports whether a delete succeeded.
 */
package com.getui.gtc.internal.file;

import com.getui.gtc.internal.log.GtcLog;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * file 工具类
 */
public final class FileUtils2 {

    /**
     * 通过 MD5 计算文件的 hash 标识, 失败时返回 "0"
     */
    public static String md5File(String path) {
        // "0" is returned when MD5 is unavailable or the file cannot be read; a missing file
        // throws FileNotFoundException, which is logged.
        String file = "0";
        File f = new File(path);
        try {
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException ex) {
                GtcLog.fileError(ex);
                return "0";
            }
            if (digest != null) {
                FileInputStream in = new FileInputStream(f);
                byte[] buffer = new byte[10240];
                int len;
                try {
                    // A full 10240-byte read hashes the buffer as it is, while a short read hashes
                    // only the bytes read, so stale tail bytes are never included. A 25000-byte
                    // file reads 10240, 10240, then 4520.
                    while ((len = in.read(buffer)) > 0) {
                        if (len < 10240) {
                            // 读取文件 len 字节
                            byte[] data = new byte[len];
                            System.arraycopy(buffer, 0, data, 0, len);
                            digest.update(data);
                        } else {
                            digest.update(buffer);
                        }
                    }
                } finally {
                    in.close();
                }
                byte[] bytes = digest.digest();
                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < bytes.length; i++) {
                    // %02X gives two uppercase digits per byte, 32 chars in all, unlike the
                    // lowercase output of SecureCodec.md5Hex.
                    sb.append(String.format("%02X", bytes[i]));
                }
                file = sb.toString();
            }
        } catch (Exception e) {
            GtcLog.fileError(e);
        }
        return file;
    }

    /**
     * 递归删除文件
     */
    public static void deleteRecursively(File file) {
        try {
            // Directories are emptied depth-first before their own delete, since File.delete fails
            // on a non-empty directory. A path that is neither a file nor a directory, such as a
            // missing one, is left alone.
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] subFiles = file.listFiles();
                // listFiles returns null when the directory cannot be listed; delete is still
                // tried, and it fails quietly if entries remain.
                if (subFiles == null || subFiles.length == 0) {
                    file.delete();
                    return;
                }
                for (int i = 0; i < subFiles.length; i++) {
                    deleteRecursively(subFiles[i]);
                }
                file.delete();
            }
        } catch (Throwable e) {
            GtcLog.error(e);
        }
    }

    /**
     * 递归删除 文件名以 prefix 为前缀的文件
     */
    public static void deleteWithPrefix(String directory, final String prefix) {
        File parent = new File(directory);
        // A path that is not an existing directory returns without doing anything.
        if (!parent.isDirectory()) {
            return;
        }
        // The filter keeps every subdirectory so recursion can reach matching files at any depth.
        // Directories are never deleted, even when their names start with prefix.
        File[] files = parent.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory() || pathname.getName().startsWith(prefix);
            }
        });
        if (files == null || files.length <= 0) {
            return;
        }

        for (File f : files) {
            if (f.isDirectory()) {
                deleteWithPrefix(f.getAbsolutePath(), prefix);
            } else {
                f.delete();
            }
        }
    }
}
