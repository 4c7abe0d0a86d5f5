/*
 * Exposes official-message lists to the UI per session type, keeping one OfficialMessageState per
 * type in a map. Every getter and load goes through getState, which creates the state on first
 * use, so the UI can observe a type's LiveData before anything is loaded. loadMessages adjusts the
 * paging flags, and requestPage then fetches 20 items from the stored anchor. The outcome is
 * routed back into that type's state: pages through updateFromPage, exceptions to the error
 * LiveData, and server failures as a null list.
 */
package notification

import android.app.Application
import androidx.lifecycle.LiveData
import app.notification.repo.OfficialMessageRepository
import app.viewmodel2.CoreViewModel
import com.bx.calmelor.trace.core.AppMethodBeat
import com.pt.basenotification.model.PageModel
import com.pt.notification.message.model.OfficialMessageModel
import com.elralix.net.lift.ResultSubscriber
import logging.Logger2

class OfficialMessageViewModel(application: Application) : CoreViewModel(application) {
    private val stateBySessionType = HashMap<Int, OfficialMessageState>()

    /**
     * The created state is stored, so later calls for the same type return the same LiveData
     * instances.
     */
    fun getState(type: Int): OfficialMessageState {
        AppMethodBeat.i(2823)
        var state = stateBySessionType[type]
        if (state == null) {
            state = OfficialMessageState()
            stateBySessionType[type] = state
        }
        AppMethodBeat.o(2823)
        return state
    }

    fun getEmptyMessage(type: Int): String? {
        AppMethodBeat.i(2817)
        val emptyMessage = getState(type).getEmptyMsg()
        AppMethodBeat.o(2817)
        return emptyMessage
    }

    fun getErrorLiveData(type: Int): LiveData<Throwable> {
        AppMethodBeat.i(2819)
        val errorLiveData = getState(type).getErrorLiveData()
        AppMethodBeat.o(2819)
        return errorLiveData
    }

    fun getMessagesLiveData(type: Int): LiveData<List<OfficialMessageModel>?> {
        AppMethodBeat.i(2818)
        val messagesLiveData = getState(type).getMessagesLiveData()
        AppMethodBeat.o(2818)
        return messagesLiveData
    }

    fun isEnd(type: Int): Boolean {
        AppMethodBeat.i(2816)
        val isEnd = getState(type).isEnd()
        AppMethodBeat.o(2816)
        return isEnd
    }

    fun hasMore(type: Int): Boolean {
        AppMethodBeat.i(2815)
        val hasMore = getState(type).isHasMore()
        AppMethodBeat.o(2815)
        return hasMore
    }

    /**
     * Example: loadMessages(1, true) clears the anchor, sets end to true and hasMore to true, then
     * requests the first page. loadMessages(1, false) sets hasMore to false and requests the page
     * after the stored anchor.
     */
    fun loadMessages(type: Int, refresh: Boolean) {
        AppMethodBeat.i(2821)
        val state = getState(type)
        if (refresh) {
            state.setAnchor(null)
            state.setEnd(true)
        }
        state.setHasMore(refresh)
        requestPage(type, state.getAnchor())
        AppMethodBeat.o(2821)
    }

    /**
     * @param sessionType 会话类型
     * @param anchor      分页锚点
     */
    private fun requestPage(sessionType: Int, anchor: String?) {
        AppMethodBeat.i(2825)
        OfficialMessageRepository.getOfficialMessages(sessionType, anchor, 20)
                .subscribeWith(object : ResultSubscriber<PageModel<OfficialMessageModel>>() {
                    override fun onSuccesses(result: PageModel<OfficialMessageModel>?) {
                        AppMethodBeat.i(2806)
                        super.onSuccesses(result)
                        // Looks the state up again by sessionType, so the result lands in whatever
                        // state the map holds for that type.
                        getState(sessionType).updateFromPage(result)
                        AppMethodBeat.o(2806)
                    }

                    override fun onError(e: Throwable) {
                        AppMethodBeat.i(2809)
                        super.onError(e)
                        Logger2.log("请求失败：msg=" + e.localizedMessage)
                        // Exceptions go only to the error LiveData and leave the message list
                        // untouched; postValue is safe to call off the main thread.
                        getState(sessionType).getErrorLiveData().postValue(e)
                        AppMethodBeat.o(2809)
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        AppMethodBeat.i(2808)
                        super.onFailure(code, msg)
                        Logger2.log("请求失败：code=$code,msg=$msg")
                        // A server-side failure is treated like an empty page: messages become
                        // null, and paging fields keep their old values.
                        getState(sessionType).updateFromPage(null)
                        AppMethodBeat.o(2808)
                    }
                }).also { addListener(it) }
        AppMethodBeat.o(2825)
    }

    companion object
}
