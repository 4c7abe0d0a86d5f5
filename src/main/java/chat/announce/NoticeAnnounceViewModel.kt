/*
 * Loads a chat's announcements page by page and publishes each page through LiveData. refresh and
 * loadMore set the paging state and then call fetchAnnounces. fetchAnnounces requests the page
 * after the stored anchor and, on success, replaces the anchor and end flag from the response. A
 * loading flag makes both entry points ignore calls while a request is in flight, but
 * fetchAnnounces does not check the flag itself.
 */
package chat.announce

import android.app.Application
import app.community.CommunityRequests
import app.viewmodel2.CoreViewModel
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.ChatAnnounceDTO
import com.velvatra.android.pt.basehome.repository.model.PageModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class NoticeAnnounceViewModel(application: Application) : CoreViewModel(application) {
    private val announceLiveData = MutableLiveData<List<ChatAnnounceDTO>>()
    private var loading = false
    /**
     * Cursor sent with each request: refresh clears it, and each successful response overwrites
     * it.
     */
    private var anchor = ""
    private var hasMore = false
    /**
     * Read through isFirstPage. refresh sets it true and loadMore sets it false before fetching,
     * so it describes the request started last.
     */
    private var firstPage = true

    fun refresh(communityId: String?, communityChatId: String?) {
        if (loading) return
        anchor = ""
        firstPage = true
        fetchAnnounces(communityId, communityChatId)
    }

    fun fetchAnnounces(communityId: String?, communityChatId: String?) {
        loading = true
        // Null ids are sent as empty strings.
        val request = CommunityRequests.fetchChatAnnounces(communityId ?: "", communityChatId ?: "", anchor)
        val subscriber = object : ResultSubscriber<PageModel<ChatAnnounceDTO>>() {
                override fun onSuccesses(model: PageModel<ChatAnnounceDTO>?) {
                    super.onSuccesses(model)
                    loading = false
                    model?.let {
                        anchor = it.anchor
                        // The response's end flag is stored as it is through setHasMore.
                        setHasMore(it.end)
                    }
                    // A null model posts null, which is the same value that failures post, so
                    // observers cannot tell the two apart.
                    announceLiveData.setValue(model?.list)
                }

                override fun onFailure(code: String?, msg: String?) {
                    loading = false
                    super.onFailure(code, msg)
                    // LiveData.setValue must be called on the main thread, as in every callback
                    // here.
                    announceLiveData.setValue(null)
                }

                override fun onError(e: Throwable) {
                    loading = false
                    super.onError(e)
                    announceLiveData.setValue(null)
                }
            }
        request.subscribe(subscriber)
        addListener(subscriber)
    }

    fun isHasMore(): Boolean {
        return hasMore
    }

    fun isFirstPage(): Boolean {
        return firstPage
    }

    fun loadMore(communityId: String?, communityChatId: String?) {
        if (loading) return
        firstPage = false
        fetchAnnounces(communityId, communityChatId)
    }

    fun observeAnnounces(owner: LifecycleOwner, observer: Observer<List<ChatAnnounceDTO>?>) {
        announceLiveData.observe(owner, observer)
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }
}
