/*
 * Holds the paging state for one official-message session type: the next-page anchor, the end and
 * hasMore flags, the empty-list text, and LiveData for messages and errors. updateFromPage copies
 * a fetched page's anchor, end flag and empty text, then replaces the published list instead of
 * appending to it. hasMore changes only through its setter. LiveData.setValue must be called on
 * the main thread.
 */
package notification

import com.bx.calmelor.trace.core.AppMethodBeat
import com.pt.basenotification.model.PageModel
import com.pt.notification.message.model.OfficialMessageModel
import androidx.lifecycle.MutableLiveData

class OfficialMessageState {

    private var anchor: String? = null
    private var end = false
    private var hasMore = true
    private val messages = MutableLiveData<List<OfficialMessageModel>?>()
    private val error = MutableLiveData<Throwable>()
    private var emptyMsg: String? = null

    fun getAnchor(): String? {
        return anchor
    }

    fun getEmptyMsg(): String? {
        return emptyMsg
    }

    fun isEnd(): Boolean {
        return end
    }

    fun getErrorLiveData(): MutableLiveData<Throwable> {
        return error
    }

    fun getMessagesLiveData(): MutableLiveData<List<OfficialMessageModel>?> {
        return messages
    }

    fun isHasMore(): Boolean {
        return hasMore
    }

    fun setAnchor(anchor: String?) {
        this.anchor = anchor
    }

    fun setEnd(end: Boolean) {
        this.end = end
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun updateFromPage(result: PageModel<OfficialMessageModel>?) {
        AppMethodBeat.i(2748)
        // A null page or an empty list publishes null and returns early, so the anchor, end flag
        // and emptyMsg from the previous page stay as they were.
        if (result == null || result.list.isNullOrEmpty()) {
            messages.setValue(null)
            AppMethodBeat.o(2748)
            return
        }
        anchor = result.anchor
        end = result.end
        emptyMsg = result.emptyMsg
        messages.setValue(result.list)
        AppMethodBeat.o(2748)
    }
}
