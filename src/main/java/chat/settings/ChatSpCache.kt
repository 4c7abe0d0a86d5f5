/*
 * Stores a hidden flag for each chat, plus a flag for the publish guide, in the preference file
 * "pt_chat_sp". Each call opens a PreferenceStore on the application from AppHolder. Chat ids are
 * used directly as keys, so they share one key space with "chat_publish_guide".
 */
package chat.settings

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO

import app.prefs3.PreferenceStore as SharedPrefsCache
import app.indicator.AppHolder

class ChatSpCache {
    fun hideChat(communityChatId: String?) {
        AppMethodBeat.i(26775)
        // Null or empty ids are never stored, and isChatHidden reports them as not hidden.
        if (communityChatId.isNullOrEmpty()) {
            AppMethodBeat.o(26775)
            return
        }
        SharedPrefsCache(AppHolder.getApplication(), "pt_chat_sp")
            .put(communityChatId, true)
        AppMethodBeat.o(26775)
    }

    fun isChatHidden(communityChatId: String?): Boolean {
        AppMethodBeat.i(26774)
        if (communityChatId.isNullOrEmpty()) {
            AppMethodBeat.o(26774)
            return false
        }
        val hidden = SharedPrefsCache(AppHolder.getApplication(), "pt_chat_sp")
            .get(
                communityChatId,
                false
            ) as Boolean
        AppMethodBeat.o(26774)
        return hidden
    }

    /**
     * Sets every child chat of every classify entry back to not hidden. A null outer list or a
     * null childList is skipped.
     */
    fun resetChildStates(chatClassifyDTOS: MutableList<ChatClassifyDTO>?) {
        AppMethodBeat.i(26779)
        chatClassifyDTOS?.forEach {
            it.childList?.forEach {
                SharedPrefsCache(AppHolder.getApplication(), "pt_chat_sp")
                    .put(it.communityChatId, false)
            }
        }
        AppMethodBeat.o(26779)
    }


    /**
     * This returns true until hidePublishGuide has stored false, because true is the default when
     * nothing is stored.
     */
    fun isPublishGuideShown(): Boolean {
        AppMethodBeat.i(26776)
        val shown = SharedPrefsCache(AppHolder.getApplication(), "pt_chat_sp")
            .get("chat_publish_guide", true) as Boolean
        AppMethodBeat.o(26776)
        return shown
    }


    fun hidePublishGuide() {
        AppMethodBeat.i(26778)

        SharedPrefsCache(AppHolder.getApplication(), "pt_chat_sp").put("chat_publish_guide", false)
        AppMethodBeat.o(26778)
    }
}
