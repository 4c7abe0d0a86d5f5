/*
 * Exposes the duration of a wrapped audio attachment on top of the file fields inherited from
 * FileAttachmentImpl.
 */
package com.velvatra.nimlib.attachment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.velvatra.imservice.attchment.IAudioAttachment;

public class AudioAttachmentImpl extends FileAttachmentImpl<AudioAttachment> implements IAudioAttachment {

    public AudioAttachmentImpl(AudioAttachment mAttachment) {
        super(mAttachment);
    }

    @Override
    public long getDuration() {
        AppMethodBeat.i(17309);
        // Unlike the inherited getters, neither this nor setDuration checks for null, so a null
        // wrapped attachment throws NullPointerException.
        long duration = mAttachment.getDuration();
        AppMethodBeat.o(17309);
        return duration;
    }

    public void setDuration(long duration) {
        AppMethodBeat.i(17310);
        mAttachment.setDuration(duration);
        AppMethodBeat.o(17310);
    }

}
