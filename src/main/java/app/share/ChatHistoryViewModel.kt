/*
 * Loads chat-room history and common messages through ChatRoomApi, and sets or clears a message's
 * highlight through ChatMessageRepository. Each outcome goes into its own MutableLiveData for a
 * screen to observe. Every loader builds a ResultSubscriber, subscribes it to the request source
 * and passes it to addListener from CoreViewModel. The five history loaders also keep their
 * subscriber in a matching Disposable field, so disposeRequests can cancel them. The
 * common-message and highlight requests are not kept in any field.
 */
package app.share

import android.app.Application
import app.res.ids.StringRes2
import app.toast.ToastUtils2
import app.viewmodel2.CoreViewModel
import chat.api.ChatMessageRepository
import chatroom.api.ChatRoomApi
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.PageModel
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatHistoryModel
import io.reactivex.disposables.Disposable
import androidx.lifecycle.MutableLiveData
import ui.util.getStringById

class ChatHistoryViewModel(application: Application) : CoreViewModel(application) {

    /**
     * Each history LiveData gets the fetched model on success and null on failure or error, so
     * observers must treat null as a finished request with no data.
     */
    val aroundHistory = MutableLiveData<PTChatHistoryModel>()
    val prevHistory = MutableLiveData<PTChatHistoryModel>()
    val nextHistory = MutableLiveData<PTChatHistoryModel>()

    /**
     * Filled by the loaders that pass a null anchor; apart from the anchor, they make the same
     * request as the anchored loaders.
     */
    val latestHistory = MutableLiveData<PTChatHistoryModel>()
    val newestHistory = MutableLiveData<PTChatHistoryModel>()

    /**
     * Set to the message id whose highlight was just cancelled, and only after the server call
     * succeeds.
     */
    val lastAnchor = MutableLiveData<String>()
    val pageResult = MutableLiveData<PageModel<PTChatCommonMsg>>()

    /**
     * Each field holds the subscriber of the most recent request of its kind; a new call
     * overwrites it, so disposeRequests reaches only that latest subscriber.
     */
    private var prevAnchorDisposable: Disposable? = null
    private var nextAnchorDisposable: Disposable? = null
    private var aroundDisposable: Disposable? = null

    private var latestDisposable: Disposable? = null
    private var newestDisposable: Disposable? = null

    /**
     * Cancels only the five tracked history requests; requests from loadCommonMessages,
     * cancelHighlight and highlightMessage are not touched here.
     */
    fun disposeRequests() {
        prevAnchorDisposable?.dispose()
        nextAnchorDisposable?.dispose()
        aroundDisposable?.dispose()

        latestDisposable?.dispose()
        newestDisposable?.dispose()
    }

    /**
     * Requests history at msgAnchor with 3 as the third argument to getChatHistory;
     * loadPrevHistory and loadNextHistory differ only in passing 1 and 2 and in which LiveData
     * they fill.
     */
    fun loadAroundHistory(msgAnchor: String?, square: Int, communityChatId: String) {
        val source = ChatRoomApi.getChatHistory(msgAnchor, square, 3, communityChatId)

        val subscriber = object : ResultSubscriber<PTChatHistoryModel>() {
            override fun onSuccesses(result: PTChatHistoryModel?) {
                // setValue must run on the main thread, so these callbacks are expected to arrive
                // there; a null success result is published as is.
                aroundHistory.setValue(result)
            }

            override fun onFailure(code: String?, msg: String?) {
                aroundHistory.setValue(null)
            }

            override fun onError(e: Throwable) {
                // The base onError runs first, then null is posted so observers stop waiting.
                super.onError(e)
                aroundHistory.setValue(null)
            }
        }

        // Subscribing starts the request; the subscriber is then stored for disposeRequests and
        // registered with addListener.
        source.subscribe(subscriber)
        aroundDisposable = subscriber
        addListener(subscriber)
    }

    fun loadPrevHistory(msgAnchor: String?, square: Int, communityChatId: String) {
        val source = ChatRoomApi.getChatHistory(msgAnchor, square, 1, communityChatId)

        val subscriber = object : ResultSubscriber<PTChatHistoryModel>() {
            override fun onSuccesses(result: PTChatHistoryModel?) {
                prevHistory.setValue(result)
            }

            // A server failure and a transport error both end in null, so observers of this
            // LiveData cannot tell them apart.
            override fun onFailure(code: String?, msg: String?) {
                prevHistory.setValue(null)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                prevHistory.setValue(null)
            }
        }

        source.subscribe(subscriber)
        prevAnchorDisposable = subscriber
        addListener(subscriber)
    }

    fun loadNextHistory(msgAnchor: String?, square: Int, communityChatId: String) {
        val source = ChatRoomApi.getChatHistory(msgAnchor, square, 2, communityChatId)

        val subscriber = object : ResultSubscriber<PTChatHistoryModel>() {
            override fun onSuccesses(result: PTChatHistoryModel?) {
                nextHistory.setValue(result)
            }

            override fun onFailure(code: String?, msg: String?) {
                nextHistory.setValue(null)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                nextHistory.setValue(null)
            }
        }

        source.subscribe(subscriber)
        nextAnchorDisposable = subscriber
        addListener(subscriber)
    }

    /**
     * Same request as loadNextHistory (third argument 2) but with a null anchor; the result goes
     * to latestHistory.
     */
    fun loadLatestHistory(communityChatId: String, square: Int) {
        val source = ChatRoomApi.getChatHistory(null, square, 2, communityChatId)

        val subscriber = object : ResultSubscriber<PTChatHistoryModel>() {
            override fun onSuccesses(result: PTChatHistoryModel?) {
                latestHistory.setValue(result)
            }

            override fun onFailure(code: String?, msg: String?) {
                latestHistory.setValue(null)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                latestHistory.setValue(null)
            }
        }

        source.subscribe(subscriber)
        latestDisposable = subscriber
        addListener(subscriber)
    }

    /**
     * Same request as loadPrevHistory (third argument 1) but with a null anchor; the result goes
     * to newestHistory.
     */
    fun loadNewestHistory(communityChatId: String, square: Int) {
        val source = ChatRoomApi.getChatHistory(null, square, 1, communityChatId)

        val subscriber = object : ResultSubscriber<PTChatHistoryModel>() {
            override fun onSuccesses(result: PTChatHistoryModel?) {
                newestHistory.setValue(result)
            }

            override fun onFailure(code: String?, msg: String?) {
                newestHistory.setValue(null)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                newestHistory.setValue(null)
            }
        }

        source.subscribe(subscriber)
        newestDisposable = subscriber
        addListener(subscriber)
    }

    /**
     * Unlike the history loaders, every callback here runs the base handler first, and the request
     * is not tracked for disposeRequests.
     */
    fun loadCommonMessages(communityId: String?, anchor: String?) {
        val source = ChatRoomApi.getCommonMsgs(communityId, anchor)

        val subscriber = object : ResultSubscriber<PageModel<PTChatCommonMsg>>() {
            override fun onSuccesses(result: PageModel<PTChatCommonMsg>?) {
                super.onSuccesses(result)
                pageResult.setValue(result)
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                pageResult.setValue(null)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                pageResult.setValue(null)
            }
        }

        source.subscribe(subscriber)
        addListener(subscriber)
    }

    /**
     * On success, shows the picker_msg text and records msgId in lastAnchor; on failure only the
     * base handler runs, so no LiveData changes.
     */
    fun cancelHighlight(communityId: String?, msgId: String?) {
        // Status 0 cancels the highlight, and status 1 sets it.
        val source = ChatMessageRepository.highlightMessage(communityId, msgId, 0)

        val subscriber = object : ResultSubscriber<Boolean>() {
            override fun onSuccesses(result: Boolean?) {
                super.onSuccesses(result)
                ToastUtils2.show(getStringById(StringRes2.picker_msg))
                lastAnchor.setValue(msgId)
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
            }
        }

        source.subscribe(subscriber)
        addListener(subscriber)
    }

    /**
     * Sets the highlight with status 1 and shows the no_message text on success; unlike
     * cancelHighlight, it leaves lastAnchor untouched and notifies no observer.
     */
    fun highlightMessage(communityId: String?, msgId: String?) {
        val source = ChatMessageRepository.highlightMessage(communityId, msgId, 1)

        val subscriber = object : ResultSubscriber<Boolean>() {
            override fun onSuccesses(result: Boolean?) {
                super.onSuccesses(result)
                ToastUtils2.show(getStringById(StringRes2.no_message))
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
            }
        }

        source.subscribe(subscriber)
        addListener(subscriber)
    }
}
