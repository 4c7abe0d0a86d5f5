/*
 * File-backed message body: local and thumbnail paths, names, size, MD5, remote URL, forced-upload
 * flag and content URI.
 */
package com.velvatra.imservice.attchment;

import android.net.Uri;

public interface IFileAttachment extends MsgAttachment {

    String getPath();

    String getThumbPath();

    String getDisplayName();

    String getExtension();

    String getFileName();

    long getSize();

    String getMd5();

    String getUrl();

    boolean isForceUpload();

    Uri getFileUri();
}
