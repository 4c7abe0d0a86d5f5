/*
 * Loads the community interaction list page by page using an anchor cursor and publishes each page
 * through LiveData. refresh clears the anchor and marks the first page, while loadMore keeps the
 * anchor the last response returned. Both go through loadPage, and a loading flag drops any call
 * that arrives while a request is running. Observers receive only the newest page, or null on
 * failure; isFirstPage and isEnd describe that page.
 */
package app.community.interaction

import android.app.Application
import app.community.CommunityRequests
import app.viewmodel2.CoreViewModel
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.InteractiveDTO
import com.velvatra.android.pt.basehome.repository.model.PageModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class InteractiveListViewModel(application: Application) : CoreViewModel(application) {

    private val interactiveList = MutableLiveData<List<InteractiveDTO>>()

    /**
     * Cursor sent with each request. An empty value asks for the start of the list, and each
     * successful response with a body replaces it.
     */
    private var anchor: String? = ""
    /**
     * Changed only by responses or setEnd. loadMore does not check it, so callers must stop paging
     * themselves.
     */
    private var end = false

    private var firstPage = true
    private var loading = false

    fun observeInteractiveList(owner: LifecycleOwner, observer: Observer<List<InteractiveDTO>>) {
        interactiveList.observe(owner, observer)
    }

    fun isEnd(): Boolean {
        return end
    }

    fun setEnd(end: Boolean) {
        this.end = end
    }

    fun isFirstPage(): Boolean {
        return firstPage
    }

    fun refresh(communityId: String?) {

        if (loading) {
            return
        }

        anchor = ""
        firstPage = true
        loadPage(communityId)
    }

    fun loadMore(communityId: String?) {

        if (loading) {
            return
        }

        // The anchor is left as the previous response set it, so this requests the page that
        // follows.
        firstPage = false
        loadPage(communityId)
    }


    fun loadPage(communityId: String?) {
        loading = true
        val subscriber = object : ResultSubscriber<PageModel<InteractiveDTO>>() {

                override fun onSuccesses(model: PageModel<InteractiveDTO>?) {
                    super.onSuccesses(model)
                    loading = false
                    model?.let {
                        // Anchor and end are stored before setValue, so an observer reading isEnd
                        // sees this page's value. A null model leaves both unchanged and publishes
                        // null.
                        anchor = it.anchor
                        setEnd(it.end)
                    }
                    interactiveList.setValue(model?.list)
                }

                override fun onFailure(code: String?, msg: String?) {
                    loading = false
                    super.onFailure(code, msg)
                    // Failure and error publish null and leave the anchor untouched, so a later
                    // loadMore asks for the same page again.
                    interactiveList.setValue(null)
                }

                override fun onError(e: Throwable) {
                    loading = false
                    super.onError(e)
                    interactiveList.setValue(null)
                }
            }
        CommunityRequests.fetchInteractives(communityId ?: "", anchor)
            .subscribe(subscriber)
        addListener(subscriber)
    }

}
