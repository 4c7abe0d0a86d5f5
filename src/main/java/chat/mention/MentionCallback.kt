package chat.mention

import com.velvatra.android.pt.chatroom.main.model.PTChatUser

/**
 * Callbacks for choosing a user to mention
 */
interface MentionCallback {

    /**
     * Called when picking ends without a user being chosen.
     */
    fun onCancelled()

    fun onUserSelected(user: PTChatUser)
}
