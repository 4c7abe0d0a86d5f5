/*
 * Adds video width, height, duration and thumbnail URL to the file-attachment wrapper, reading and
 * writing each one directly on the wrapped SDK video attachment held in the inherited mAttachment.
 * The setters change that SDK object itself, so any other code holding the same object sees the
 * new values.
 */
package com.velvatra.nimlib.attachment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.velvatra.imservice.attchment.IVideoAttachment;

/**
 * Fixing the type parameter to VideoAttachment is what lets these methods call video-specific SDK
 * getters and setters on mAttachment without a cast.
 */
public class VideoAttachmentImpl extends FileAttachmentImpl<VideoAttachment> implements IVideoAttachment {
    public VideoAttachmentImpl(VideoAttachment attachment) {
        super(attachment);
    }

    @Override
    public int getWidth() {
        AppMethodBeat.i(17402);
        int width = mAttachment.getWidth();
        AppMethodBeat.o(17402);
        return width;
    }

    public void setWidth(int width) {
        AppMethodBeat.i(17403);
        mAttachment.setWidth(width);
        AppMethodBeat.o(17403);
    }

    @Override
    public int getHeight() {
        AppMethodBeat.i(17404);
        int height = mAttachment.getHeight();
        AppMethodBeat.o(17404);
        return height;
    }

    public void setHeight(int height) {
        AppMethodBeat.i(17405);
        mAttachment.setHeight(height);
        AppMethodBeat.o(17405);
    }

    @Override
    public long getDuration() {
        AppMethodBeat.i(17406);
        // The duration is a long passed through from the SDK as is, with no unit conversion here.
        long duration = mAttachment.getDuration();
        AppMethodBeat.o(17406);
        return duration;
    }

    public void setDuration(long duration) {
        AppMethodBeat.i(17407);
        mAttachment.setDuration(duration);
        AppMethodBeat.o(17407);
    }

    @Override
    public String getThumbUrl() {
        AppMethodBeat.i(17408);
        String thumbUrl = mAttachment.getThumbUrl();
        AppMethodBeat.o(17408);
        return thumbUrl;
    }
}
