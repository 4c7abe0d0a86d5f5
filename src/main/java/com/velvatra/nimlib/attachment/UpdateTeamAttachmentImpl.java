/*
 * Wraps an SDK team-update notification and converts its field keys from the SDK TeamFieldEnum to
 * the app's TeamFieldEnum through EnumConverter, leaving the values untouched. getField and
 * getValue cover a single changed field, while getUpdatedFields rebuilds the whole map under app
 * keys.
 */
package com.velvatra.nimlib.attachment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.velvatra.imservice.team.attachment.IUpdateTeamAttachment;
import com.velvatra.imservice.team.constant.TeamFieldEnum;

import ip.EnumConverter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UpdateTeamAttachmentImpl extends NotificationAttachmentImpl<UpdateTeamAttachment> implements IUpdateTeamAttachment {
    public UpdateTeamAttachmentImpl(UpdateTeamAttachment attachment) {
        super(attachment);
    }

    @Override
    public TeamFieldEnum getField() {
        AppMethodBeat.i(17395);
        TeamFieldEnum field = mAttachment == null ? null : EnumConverter.toImTeamField(mAttachment.getField());
        AppMethodBeat.o(17395);
        return field;
    }

    @Override
    public Object getValue() {
        AppMethodBeat.i(17394);
        Object value = mAttachment == null ? null : mAttachment.getValue();
        AppMethodBeat.o(17394);
        return value;
    }

    @Override
    public Map<TeamFieldEnum, Object> getUpdatedFields() {
        AppMethodBeat.i(17396);
        // Each early return closes the AppMethodBeat bracket first, so the i and o calls stay
        // paired on every path.
        if (mAttachment == null) {
            AppMethodBeat.o(17396);
            return null;
        }
        Map<com.netease.nimlib.sdk.team.constant.TeamFieldEnum, Object> updatedFields = mAttachment.getUpdatedFields();
        if (updatedFields == null) {
            AppMethodBeat.o(17396);
            return null;
        }
        // The new map is sized to the source map. HashMap keeps one value per key, so if two SDK
        // keys converted to the same app key, the later one in iteration order would replace the
        // earlier.
        Map<TeamFieldEnum, Object> values = new HashMap<>(updatedFields.size());
        Set<com.netease.nimlib.sdk.team.constant.TeamFieldEnum> keys = updatedFields.keySet();
        // Values are copied by reference. For example, an entry with SDK key K and value "x"
        // becomes key toImTeamField(K) with the same "x" object.
        for (com.netease.nimlib.sdk.team.constant.TeamFieldEnum key : keys) {
            values.put(EnumConverter.toImTeamField(key), updatedFields.get(key));
        }
        AppMethodBeat.o(17396);
        return values;
    }
}
