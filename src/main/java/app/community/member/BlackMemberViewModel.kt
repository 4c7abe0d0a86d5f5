/*
 * Holds a paged member list plus two related requests, and publishes each result through its own
 * LiveData. reload and loadNextPage both go through loadPage, which sends the stored anchor. On
 * success, loadPage keeps the anchor and end flag from the returned page. The refreshing flag
 * records which of the two calls started the load. loadMemberCard fetches one member's card and
 * also writes it onto the passed DTO, and updateRelation sends operation "3" for a uid.
 */
package app.community.member

import android.app.Application
import app.community.CommunityRequests
import app.viewmodel2.CoreViewModel
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.CommunityBlackMemberDTO
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberCardDTO
import com.velvatra.android.pt.basehome.repository.model.PageModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class BlackMemberViewModel(application: Application) : CoreViewModel(application) {

    // 黑名单Community
    private val blackMembers = MutableLiveData<List<CommunityBlackMemberDTO>?>()

    /**
     * On a server response, the first value is the uid. On error or failure, it is the failure
     * message or an empty string. The second value is true only when the server returned true.
     */
    private val relationResult = MutableLiveData<Pair<String, Boolean?>>()

    /**
     * Cursor sent with each page request. Every successful non-null page replaces it with that
     * page's anchor.
     */
    private var anchor: String? = ""
    private var end = false
    /**
     * True after reload and false after loadNextPage. isRefreshing exposes it, so an observer of
     * blackMembers can tell which kind of load produced the list.
     */
    private var refreshing = true
    /**
     * Set by loadPage and cleared in each of its callbacks. reload and loadNextPage return early
     * while it is set, so neither starts a second page request while one is pending.
     */
    private var loading = false

    /**
     * The first value is the failure message when one is given, otherwise an empty string. The
     * second value is the card, or null on error or failure.
     */
    private val memberCard = MutableLiveData<Pair<String, CommunityMemberCardDTO?>>()

    // 远端同步最新的黑名单数据
    fun reload(communityId: String?) {
        if (loading) {
            return
        }
        // Resets the cursor to the value it had before any page loaded.
        this.anchor = ""
        this.refreshing = true
        this.loadPage(communityId)
    }

    // 加载下一页
    fun loadNextPage(communityId: String?) {
        if (loading) {
            return
        }
        // Keeps the anchor stored by the last successful page, so this request continues from
        // there.
        this.refreshing = false
        this.loadPage(communityId)
    }

    /**
     * Sets loading without checking it. The guard lives only in reload and loadNextPage.
     */
    fun loadPage(communityId: String?) {
        loading = true
        val observable = CommunityRequests.fetchBlackMembers(
                communityId ?: "",
                this.anchor
        )
        val subscriber = object : ResultSubscriber<PageModel<CommunityBlackMemberDTO>?>() {
            override fun onSuccesses(model: PageModel<CommunityBlackMemberDTO>?) {
                super.onSuccesses(model)
                this@BlackMemberViewModel.loading = false
                // A null model leaves anchor and end unchanged and posts null. Error and failure
                // post the same null value.
                model?.let {
                    this@BlackMemberViewModel.anchor = it.anchor
                    this@BlackMemberViewModel.setEndFlag(it.end)
                }
                blackMembers.setValue(model?.list)
            }

            override fun onError(e: Throwable) {
                this@BlackMemberViewModel.loading = false
                super.onError(e)
                blackMembers.setValue(null)
            }

            override fun onFailure(code: String?, msg: String?) {
                this@BlackMemberViewModel.loading = false
                super.onFailure(code, msg)
                blackMembers.setValue(null)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
    }

    fun loadMemberCard(communityId: String?, member: CommunityBlackMemberDTO?) {
        val currentUid = member?.uid ?: ""
        val observable = CommunityRequests.fetchMemberCard(
                communityId ?: "",
                currentUid
        )
        val subscriber = object : ResultSubscriber<CommunityMemberCardDTO?>() {
            override fun onSuccesses(model: CommunityMemberCardDTO?) {
                super.onSuccesses(model)
                // The card is written onto the member DTO only on success. Callers holding that
                // object then see the card without observing memberCard.
                member?.memberInfo = model
                val result = Pair<String, CommunityMemberCardDTO?>("", model)
                memberCard.setValue(result)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val result = Pair<String, CommunityMemberCardDTO?>("", null)
                memberCard.setValue(result)
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                val result = if (msg != null) {
                    Pair<String, CommunityMemberCardDTO?>(msg, null)
                } else {
                    Pair<String, CommunityMemberCardDTO?>("", null)
                }
                memberCard.setValue(result)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
    }

    fun updateRelation(communityId: String?, uid: String?) {
        val observable = CommunityRequests.updateMemberOperation(
                communityId ?: "",
                uid ?: "",
                "3",
                null
        )
        val subscriber = object : ResultSubscriber<Boolean?>() {
            override fun onSuccesses(model: Boolean?) {
                super.onSuccesses(model)
                // model == true turns a null result into false, so the second value is never null
                // here.
                val result = Pair<String, Boolean?>(uid ?: "", model == true)
                relationResult.setValue(result)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val result = Pair<String, Boolean?>("", false)
                relationResult.setValue(result)
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                val result = if (msg != null) {
                    Pair<String, Boolean?>(msg, false)
                } else {
                    Pair<String, Boolean?>("", false)
                }
                relationResult.setValue(result)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
    }

    fun isRefreshing(): Boolean {
        return refreshing
    }

    fun observeBlackMembers(owner: LifecycleOwner, observer: Observer<List<CommunityBlackMemberDTO>?>) {
        blackMembers.observe(owner, observer)
    }

    fun observeRelationResult(owner: LifecycleOwner, observer: Observer<Pair<String, Boolean?>>) {
        relationResult.observe(owner, observer)
    }

    fun observeMemberCard(owner: LifecycleOwner, observer: Observer<Pair<String, CommunityMemberCardDTO?>>) {
        memberCard.observe(owner, observer)
    }

    fun isEnd(): Boolean {
        return end
    }

    public fun setEndFlag(end: Boolean){
        this.end=end
    }
}
