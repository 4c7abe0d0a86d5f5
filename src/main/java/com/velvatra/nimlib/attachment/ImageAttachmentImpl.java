/*
 * Adds image width and height, a thumbnail URL and an HD flag to the file fields of
 * FileAttachmentImpl, delegating each to the wrapped image attachment.
 */
package com.velvatra.nimlib.attachment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.velvatra.imservice.attchment.IImageAttachment;

public class ImageAttachmentImpl extends FileAttachmentImpl<ImageAttachment> implements IImageAttachment {

    public ImageAttachmentImpl(ImageAttachment attachment) {
        super(attachment);
    }

    @Override
    public int getHeight() {
        AppMethodBeat.i(17365);
        // Width and height fall back to 0 without a wrapped attachment, so a zero dimension can
        // mean either no attachment or a zero stored in it.
        int height = mAttachment == null ? 0 : mAttachment.getHeight();
        AppMethodBeat.o(17365);
        return height;
    }

    @Override
    public String getThumbUrl() {
        AppMethodBeat.i(17367);
        // Follows the parent's convention of returning an empty string when there is no wrapped
        // attachment.
        String url = mAttachment == null ? "" : mAttachment.getThumbUrl();
        AppMethodBeat.o(17367);
        return url;
    }

    @Override
    public int getWidth() {
        AppMethodBeat.i(17363);
        int width = mAttachment == null ? 0 : mAttachment.getWidth();
        AppMethodBeat.o(17363);
        return width;
    }

    public boolean isHdImage() {
        AppMethodBeat.i(17368);
        boolean hdImage = mAttachment != null && mAttachment.isHdImage();
        AppMethodBeat.o(17368);
        return hdImage;
    }

    /**
     * Like the inherited setters, this drops the new value when there is no wrapped attachment.
     */
    public void setHeight(int height) {
        AppMethodBeat.i(17366);
        if (mAttachment != null) {
            mAttachment.setHeight(height);
        }
        AppMethodBeat.o(17366);
    }

    public void setWidth(int width) {
        AppMethodBeat.i(17364);
        if (mAttachment != null) {
            mAttachment.setWidth(width);
        }
        AppMethodBeat.o(17364);
    }

}
