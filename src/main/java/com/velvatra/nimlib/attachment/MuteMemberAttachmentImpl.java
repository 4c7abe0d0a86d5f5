/*
 * Adds the mute flag to the member-change wrapper, reading it from the wrapped SDK mute
 * attachment.
 */
package com.velvatra.nimlib.attachment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.netease.nimlib.sdk.team.model.MuteMemberAttachment;
import com.velvatra.imservice.team.attachment.IMuteMemberAttachment;

public class MuteMemberAttachmentImpl extends MemberChangeAttachmentImpl<MuteMemberAttachment> implements IMuteMemberAttachment {
    public MuteMemberAttachmentImpl(MuteMemberAttachment attachment) {
        super(attachment);
    }

    @Override
    public boolean isMute() {
        AppMethodBeat.i(17378);
        // Short-circuit evaluation makes a missing attachment read as not muted instead of
        // throwing.
        boolean isMute = mAttachment != null && mAttachment.isMute();
        AppMethodBeat.o(17378);
        return isMute;
    }
}
