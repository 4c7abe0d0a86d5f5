/*
 * Wraps an SDK FileAttachment behind the IFileAttachment interface and passes each getter and
 * setter through to the wrapped object. A null wrapped attachment is tolerated everywhere: getters
 * fall back to an empty string, zero or false, setters do nothing, and toJson returns null.
 * Subclasses reach the typed wrapped object through the generic field to add their own properties.
 */
package com.velvatra.nimlib.attachment;

import android.net.Uri;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.velvatra.imservice.attchment.IFileAttachment;

public class FileAttachmentImpl<T extends FileAttachment> implements IFileAttachment {
    /**
     * Public and non-final, so it can be replaced after construction; every method reads it afresh
     * on each call.
     */
    public T mAttachment;

    public FileAttachmentImpl(T attachment) {
        mAttachment = attachment;
    }

    /**
     * Always null, whatever the wrapped attachment holds.
     */
    @Override
    public Uri getFileUri() {
        return null;
    }

    @Override
    public String getDisplayName() {
        AppMethodBeat.i(17345);
        // The empty-string fallback applies only when there is no wrapped attachment; a null
        // returned by the wrapped attachment is passed through unchanged. The same holds for the
        // other string getters.
        String displayName = mAttachment == null ? "" : mAttachment.getDisplayName();
        AppMethodBeat.o(17345);
        return displayName;

    }

    @Override
    public String getExtension() {
        AppMethodBeat.i(17348);
        String extension = mAttachment == null ? "" : mAttachment.getExtension();
        AppMethodBeat.o(17348);
        return extension;
    }

    @Override
    public String getFileName() {
        AppMethodBeat.i(17359);
        String fileName = mAttachment == null ? "" : mAttachment.getFileName();
        AppMethodBeat.o(17359);
        return fileName;
    }

    @Override
    public String getMd5() {
        AppMethodBeat.i(17337);
        String md5 = mAttachment == null ? "" : mAttachment.getMd5();
        AppMethodBeat.o(17337);
        return md5;
    }

    @Override
    public String getPath() {
        AppMethodBeat.i(17330);
        String path = mAttachment == null ? "" : mAttachment.getPath();
        AppMethodBeat.o(17330);
        return path;
    }

    @Override
    public long getSize() {
        AppMethodBeat.i(17334);
        // With no wrapped attachment the size is 0, which cannot be told apart from a stored size
        // of zero.
        long size = mAttachment == null ? 0 : mAttachment.getSize();
        AppMethodBeat.o(17334);
        return size;
    }

    @Override
    public String getThumbPath() {
        AppMethodBeat.i(17356);
        String path = mAttachment == null ? "" : mAttachment.getThumbPath();
        AppMethodBeat.o(17356);
        return path;
    }

    @Override
    public String getUrl() {
        AppMethodBeat.i(17341);
        String url = mAttachment == null ? "" : mAttachment.getUrl();
        AppMethodBeat.o(17341);
        return url;
    }

    @Override
    public boolean isForceUpload() {
        AppMethodBeat.i(17352);
        // False when there is no wrapped attachment, without looking at anything else.
        boolean forceUpload = mAttachment != null && mAttachment.isForceUpload();
        AppMethodBeat.o(17352);
        return forceUpload;
    }

    /**
     * Setters write straight into the wrapped attachment, so the change is visible to every holder
     * of that same object. Without a wrapped attachment the value is dropped.
     */
    public void setDisplayName(String displayName) {
        AppMethodBeat.i(17346);
        if (mAttachment != null) {
            mAttachment.setDisplayName(displayName);
        }
        AppMethodBeat.o(17346);
    }

    public void setExtension(String extension) {
        AppMethodBeat.i(17350);
        if (mAttachment != null) {
            mAttachment.setExtension(extension);
        }
        AppMethodBeat.o(17350);
    }

    public void setForceUpload(boolean forceUpload) {
        AppMethodBeat.i(17354);
        if (mAttachment != null) {
            mAttachment.setForceUpload(forceUpload);
        }
        AppMethodBeat.o(17354);
    }

    public void setMd5(String md5) {
        AppMethodBeat.i(17339);
        if (mAttachment != null) {
            mAttachment.setMd5(md5);
        }
        AppMethodBeat.o(17339);
    }

    public void setPath(String path) {
        AppMethodBeat.i(17331);
        if (mAttachment != null) {
            mAttachment.setPath(path);
        }
        AppMethodBeat.o(17331);
    }

    public void setSize(long size) {
        AppMethodBeat.i(17336);
        if (mAttachment != null) {
            mAttachment.setSize(size);
        }
        AppMethodBeat.o(17336);
    }

    public void setUrl(String url) {
        AppMethodBeat.i(17343);
        if (mAttachment != null) {
            mAttachment.setUrl(url);
        }
        AppMethodBeat.o(17343);
    }

    @Override
    public String toJson(boolean send) {
        AppMethodBeat.i(17328);
        // Serialization is delegated entirely to the SDK object with the same send flag. Unlike
        // the getters, a missing wrapped attachment yields null rather than an empty string.
        String json = mAttachment == null ? null : mAttachment.toJson(send);
        AppMethodBeat.o(17328);
        return json;
    }

}
