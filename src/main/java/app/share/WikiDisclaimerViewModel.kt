/*
 * Fetches the wiki disclaimer through ChatRoomApi on each loadDisclaimer call and publishes it in
 * disclaimer for observers.
 */
package app.share

import android.app.Application
import app.toast.ToastUtils2 as ToastUtils
import app.viewmodel2.CoreViewModel
import chatroom.api.ChatRoomApi
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.chatroom.main.model.PTChatWikiDisclaimer
import androidx.lifecycle.MutableLiveData

class WikiDisclaimerViewModel(application: Application) : CoreViewModel(application) {
    val disclaimer = MutableLiveData<PTChatWikiDisclaimer>()

    fun loadDisclaimer() {
        val source = ChatRoomApi.getWikiDisclaimer()
        val subscriber = object : ResultSubscriber<PTChatWikiDisclaimer>() {
            override fun onSuccesses(result: PTChatWikiDisclaimer?) {
                disclaimer.setValue(result)
            }

            // A server failure shows its message as a toast and leaves disclaimer unchanged;
            // onError is not overridden, so transport errors get only the base ResultSubscriber
            // handling.
            override fun onFailure(code: String?, msg: String?) {
                ToastUtils.show(msg)
            }
        }
        source.subscribe(subscriber)
        addListener(subscriber)
    }
}
