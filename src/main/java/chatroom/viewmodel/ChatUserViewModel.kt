package chatroom.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvatra.android.pt.chatroom.main.model.PTChatUser

/**
 * The members picked in the publish screen's mention dialog, one after the other.
 */
class ChatUserViewModel : ViewModel() {
    val chatUsers = MutableLiveData<PTChatUser?>()
}
