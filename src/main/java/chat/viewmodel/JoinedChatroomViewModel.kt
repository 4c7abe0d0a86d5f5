/*
 * Holds the joined-chatroom list and global info as LiveData, and keeps the list current by
 * polling. One call to requestJoinedChatrooms starts a loop. Each result posts to joinedChatrooms,
 * a list on success or null on error or failure, and schedules another fetch 10 seconds later. The
 * loop stops when cancelRequests disposes the current subscriber. Every subscriber is registered
 * with addListener on the base view model. loading is true while a fetch is pending and cleared
 * when a result arrives.
 */
package chat.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.api.ChatRepository
import app.viewmodel2.CoreViewModel
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basecontainer.model.JoinedChatroomModel
import com.velvatra.android.pt.container.model.GlobalModel
import io.reactivex.Flowable
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.TimeUnit

class JoinedChatroomViewModel(application: Application) : CoreViewModel(application) {

    private var loading = false
    /**
     * Only setRefreshing and isRefreshing touch this flag; nothing here changes it on its own.
     */
    private var refreshing = false

    /**
     * Whether the home screen shows the whole joined list rather than its first five rooms.
     */
    var isAutoRefresh = false

    /**
     * The single list subscriber in use. It is replaced on every call, so only the newest loop
     * delivers results.
     */
    private var joinSubscriber: ResultSubscriber<List<JoinedChatroomModel?>?>? = null

    private val joinedChatrooms: MutableLiveData<List<JoinedChatroomModel?>?>

    private val globalModelData: MutableLiveData<GlobalModel>

    /**
     * Stops the polling loop. Global-info requests are not affected.
     */
    fun cancelRequests() {
        loading = false
        joinSubscriber?.dispose()
    }

    /**
     * One-shot fetch; a null model is posted to globalModelData as is.
     */
    fun requestGlobalModel() {
        val subscriber = object : ResultSubscriber<GlobalModel?>(false) {
            override fun onSuccesses(model: GlobalModel?) {
                globalModelData.setValue(model)
            }
        }
        ChatRepository.instance.getGlobalInfo().subscribe(subscriber)
        addListener(subscriber)
    }

    fun getGlobalModelData(): LiveData<GlobalModel> {
        return globalModelData
    }

    /**
     * Every result, success or not, schedules the next request after a 10 second delay.
     */
    @JvmOverloads
    fun requestJoinedChatrooms(isDelay: Boolean = false) {
        // Disposing the previous subscriber first keeps a second call from leaving two polling
        // loops running side by side.
        joinSubscriber?.dispose()
        joinSubscriber = object : ResultSubscriber<List<JoinedChatroomModel?>?>(false) {
            override fun onSuccesses(model: List<JoinedChatroomModel?>?) {
                loading = false
                joinedChatrooms.setValue(model ?: ArrayList())
                // This call from inside the callback keeps the polling going. The delayed request
                // builds a new subscriber and disposes this one.
                requestJoinedChatrooms(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                loading = false
                // null marks a failed fetch, unlike success, which maps a null model to an empty
                // ArrayList.
                joinedChatrooms.setValue(null)
                requestJoinedChatrooms(true)
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                loading = false
                joinedChatrooms.setValue(null)
                requestJoinedChatrooms(true)
            }
        }
        if (isDelay) {
            // loading turns true only when the timer fires, so isLoading() reports false during
            // the 10 second wait.
            Flowable.timer(10L, TimeUnit.SECONDS).flatMap {
                loading = true
                ChatRepository.instance.getJoinedChatrooms()
            }.subscribe(joinSubscriber!!)
            addListener(joinSubscriber!!)
        } else {
            loading = true
            ChatRepository.instance.getJoinedChatrooms().subscribe(joinSubscriber!!)
            addListener(joinSubscriber!!)
        }
    }

    fun getJoinedChatrooms(): LiveData<List<JoinedChatroomModel?>?> {
        return joinedChatrooms
    }

    fun isRefreshing(): Boolean {
        return refreshing
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    init {
        joinedChatrooms = MutableLiveData<List<JoinedChatroomModel?>?>()
        globalModelData = MutableLiveData<GlobalModel>()
    }
}
