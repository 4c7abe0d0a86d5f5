/*
 * Extends the generic notification wrapper with the member-change fields. The target list and the
 * extension map are handed back straight from the wrapped SDK attachment, or as null when no
 * attachment is wrapped.
 */
package com.velvatra.nimlib.attachment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.velvatra.imservice.team.attachment.IMemberChangeAttachment;

import java.util.ArrayList;
import java.util.Map;

/**
 * The type parameter lets subclasses such as MuteMemberAttachmentImpl keep a more specific SDK
 * type in mAttachment while reusing these getters.
 */
public class MemberChangeAttachmentImpl<T extends MemberChangeAttachment> extends NotificationAttachmentImpl<T> implements IMemberChangeAttachment {
    public MemberChangeAttachmentImpl(T attachment) {
        super(attachment);
    }

    @Override
    public ArrayList<String> getTargets() {
        AppMethodBeat.i(17376);
        ArrayList<String> targets = mAttachment == null ? null : mAttachment.getTargets();
        AppMethodBeat.o(17376);
        return targets;
    }

    @Override
    public Map<String, Object> getExtension() {
        AppMethodBeat.i(17377);
        Map<String, Object> extension = mAttachment == null ? null : mAttachment.getExtension();
        AppMethodBeat.o(17377);
        return extension;
    }
}
