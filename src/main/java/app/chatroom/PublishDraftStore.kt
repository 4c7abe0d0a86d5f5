/*
 * Keeps one chat room publish draft per user in user preferences, stored as JSON under a fixed
 * prefix followed by the current uid. saveDraft serializes the model and writes it, getDraft reads
 * that key and parses it back, and clearDraft deletes the key. The uid is read again on every
 * call, so after it changes, each method works on the new user's entry.
 */
package app.chatroom

import app.analytics.GsonUtils
import app.analytics.isNotEmpty
import app.prefs.UserPreference
import app.user2.UserManager
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.publish.model.PublishDraftModel

object PublishDraftStore {
    private const val KEY_CHATROOM_PUBLISH_DRAFT = "chatroom_publish_draft"

    fun getDraft(): PublishDraftModel? {
        AppMethodBeat.i(27414);
        // Reads the same uid-suffixed key that saveDraft writes; a missing entry yields the empty
        // string default before parsing.
        val preference = UserPreference.getInstance().get(
            KEY_CHATROOM_PUBLISH_DRAFT + UserManager.getInstance().getUid(), ""
        )
        val publishDraftModel: PublishDraftModel? =
            GsonUtils.fromJson(preference, PublishDraftModel::class.java)
        AppMethodBeat.o(27414);
        return publishDraftModel
    }

    fun saveDraft(publishDraftModel: PublishDraftModel?) {
        AppMethodBeat.i(27412);
        // A null draft overwrites the entry with an empty string, while clearDraft removes the key
        // entirely.
        if (publishDraftModel == null) {
            UserPreference.getInstance()
                .put(KEY_CHATROOM_PUBLISH_DRAFT + UserManager.getInstance().getUid(), "")
        } else {
            val json = GsonUtils.toJson(publishDraftModel)
            // If serialization yields an empty string, nothing is written and any earlier draft
            // stays stored.
            if (json.isNotEmpty()) {
                UserPreference.getInstance()
                    .put(KEY_CHATROOM_PUBLISH_DRAFT + UserManager.getInstance().getUid(), json)
            }
        }
        AppMethodBeat.o(27412);
    }

    fun clearDraft() {
        AppMethodBeat.i(27413);
        UserPreference.getInstance().remove(KEY_CHATROOM_PUBLISH_DRAFT + UserManager.getInstance().getUid())
        AppMethodBeat.o(27413);
    }
}
