/*
 * Drives a community screen's channel sidebar, member list, member cards and share info from
 * network requests, and publishes each result through LiveData fields. Views subscribe to these
 * through the observe helpers or directly. loadChatRoomIndex rebuilds a flat list of typed channel
 * rows and carries group expansion and the current selection over from the list it replaces.
 * loadMemberPage fetches members page by page with an anchor and inserts a header row whenever the
 * group changes. Boolean flags stop index and member loads from overlapping, and each callback
 * clears its flag. Two timers re-run these loads; starting a timer replaces any running one, and
 * its cancel method stops it.
 */
package chat.announce

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.analytics.AnalyticsHelper
import app.common.ListItem
import app.community.CommunityRequests
import app.tree.TypedItem
import app.viewmodel2.CoreViewModel
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO
import com.velvatra.android.pt.basehome.repository.model.CmShareModel
import com.velvatra.android.pt.basehome.repository.model.CommunityChatChannelDTO
import com.velvatra.android.pt.basehome.repository.model.CommunityChatRoomIndexDTO
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberCardDTO
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberItemDTO
import com.velvatra.android.pt.basehome.repository.model.MemberGroup
import com.velvatra.android.pt.basehome.repository.model.NumberOfPeopleDTO
import com.velvatra.android.pt.basehome.repository.model.PageModel
import com.velvatra.android.pt.home.community.bean.BlockModel
import com.velvatra.android.pt.home.community.bean.CommunityAppListResponse
import com.velvatra.android.pt.home.community.bean.CommunityDetailTransitModel
import com.velvatra.android.pt.home.community.bean.CommunityMemberListResponse
import eventbus.EventManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import observer.CountdownObserver
import java.util.concurrent.TimeUnit

/**
 * Each method wraps its body in AppMethodBeat.i and AppMethodBeat.o with the same number, and
 * every early return calls o before leaving, so any new exit path should keep that pairing.
 */
class CommunityMemberViewModel(application: Application) : CoreViewModel(application) {
    init {
        AppMethodBeat.i(4618)
    }

    /**
     * Set at the start of loadMemberPage and cleared in each of its callbacks; while it is set,
     * reloadMembers and loadMoreMembers do nothing.
     */
    var loadingMembers: Boolean = false
    /**
     * Copied from the end field of the latest page and not computed anywhere else in this class.
     */
    var hasMoreMembers: Boolean = false
    /**
     * Taken from the index response, with a missing value read as 0, and used both as the count in
     * the top BlockModel row and as the payload of the red-dot event.
     */
    private var relationCount : Int = 0
    /**
     * Anchor sent with the next member request; reloadMembers resets it and each successful page
     * replaces it with that page's anchor.
     */
    private var pageAnchor: String? = ""
    /**
     * True for a load started by reloadMembers and false for one started by loadMoreMembers; other
     * code reads it through isFirstPage.
     */
    private var firstPage = true
    /**
     * Name of the last group header emitted, so a group that continues onto the next page does not
     * get a second header; reloadMembers clears it.
     */
    private var currentGroupName: String? = null
    /**
     * Expanded state per group name, written from the old list before each rebuild and read when
     * the new group rows are created; groups without a name are never stored and always start
     * expanded.
     */
    var groupExpandedStates: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Makes a loadChatRoomIndex call that arrives while a request is pending, for example from the
     * timer, return without doing anything.
     */
    private var chatRoomIndexLoading = false
    private var refreshTimer: CountdownObserver<Long>? = null
    private var shareRefreshTimer: CountdownObserver<Long>? = null
    /**
     * Holds a ChatClassifyDTO or a BlockModel; a list rebuild swaps it for the matching newly
     * built object so the selection survives the reload.
     */
    private var selectedItem: Any? = null

    val channelListData: MutableLiveData<MutableList<TypedItem>> = MutableLiveData()
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val memberLoadingState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Each post holds only the rows of the latest page, with header rows (type 1) and member rows
     * (type 2) in order.
     */
    val memberListData: MutableLiveData<MutableList<CommunityMemberListResponse<Any?>>> = MutableLiveData()
    private val disposables = CompositeDisposable()
    private val shareDisposables = CompositeDisposable()
    private var shareRefreshing = false
    /**
     * The first value is a message: empty on success or error, the server message on failure. The
     * second value is the card, or null.
     */
    val memberCardData: MutableLiveData<Pair<String, CommunityMemberCardDTO?>> = MutableLiveData()
    /**
     * Only this class posts to it; on failure or error it posts null itself rather than a pair.
     */
    private val shareData: MutableLiveData<Pair<Boolean, CmShareModel?>> = MutableLiveData()
    val shareLiveData: LiveData<Pair<Boolean, CmShareModel?>> = shareData
    /**
     * Posts true only when the status response is exactly true, and false for null, false, a
     * failure or an error.
     */
    val joinedStatusData: MutableLiveData<Boolean> = MutableLiveData()
    val chatChannelData: MutableLiveData<CommunityChatChannelDTO?> = MutableLiveData()

    init {
        AppMethodBeat.o(4618)
    }

    /**
     * Each observe helper attaches the observer to the matching LiveData for the owner's lifecycle
     * and does nothing else.
     */
    fun observeChannelList(owner: LifecycleOwner, observer: Observer<MutableList<TypedItem>>) {
        AppMethodBeat.i(4595)
        channelListData.observe(owner, observer)
        AppMethodBeat.o(4595)
    }

    fun observeLoadingState(owner: LifecycleOwner, observer: Observer<Boolean>) {
        AppMethodBeat.i(4597)
        loadingState.observe(owner, observer)
        AppMethodBeat.o(4597)
    }

    fun observeMemberList(owner: LifecycleOwner, observer: Observer<MutableList<CommunityMemberListResponse<Any?>>>) {
        AppMethodBeat.i(4598)
        memberListData.observe(owner, observer)
        AppMethodBeat.o(4598)
    }

    fun observeMemberLoadingState(owner: LifecycleOwner, observer: Observer<Boolean>) {
        AppMethodBeat.i(4599)
        memberLoadingState.observe(owner, observer)
        AppMethodBeat.o(4599)
    }

    fun observeMemberCard(owner: LifecycleOwner, observer: Observer<Pair<String, CommunityMemberCardDTO?>>) {
        AppMethodBeat.i(4600)
        memberCardData.observe(owner, observer)
        AppMethodBeat.o(4600)
    }

    fun observeJoinedStatus(owner: LifecycleOwner, observer: Observer<Boolean>) {
        AppMethodBeat.i(4601)
        joinedStatusData.observe(owner, observer)
        AppMethodBeat.o(4601)
    }

    fun getSelectedItem(): Any? = selectedItem

    fun setSelectedItem(item: Any?) {
        selectedItem = item
    }

    val isHasMoreMembers: Boolean get() = hasMoreMembers

    fun setRelationCount(count: Int) {
        relationCount = count
    }

    fun getRelationCount(): Int = relationCount

    /**
     * Fetches the channel index and rebuilds channelListData in this order: a block row, the
     * square chat (type 2), then for each classify either a single row (type 4) or a group row
     * (item type 3) followed by its children when the group is expanded. A null body, a failure or
     * an error falls back to initChannelList.
     */
    fun loadChatRoomIndex(communityId: String?) {
        AppMethodBeat.i(4580)
        if (chatRoomIndexLoading) {
            AppMethodBeat.o(4580)
            return
        }
        // A null communityId is sent through orEmpty.
        val observable = CommunityRequests.fetchChatRoomIndex(communityId.orEmpty())
        val subscriber = object : ResultSubscriber<CommunityChatRoomIndexDTO?>() {
            override fun onSuccesses(model: CommunityChatRoomIndexDTO?) {
                AppMethodBeat.i(4520)
                super.onSuccesses(model)
                chatRoomIndexLoading = false
                // A successful call without a body is handled like a failure: the current list is
                // kept, or a list with just the block row is created if none exists yet.
                val data = model ?: run {
                    initChannelList()
                    AppMethodBeat.o(4520)
                    return
                }

                // Takes a snapshot from the list still on screen before it is replaced: each group
                // row's expanded flag, keyed by name, and the selected classify or block. If
                // several rows are selected, the last one in list order wins.
                channelListData.value?.let { list ->
                    for (item in list) {
                        if (item.itemType == 3 && item is ListItem<*, *>) {
                            val expanded = item.isExpanded
                            val itemData = item.data
                            if (itemData is ChatClassifyDTO) {
                                val groupName = itemData.name
                                if (!groupName.isNullOrEmpty()) {
                                    groupExpandedStates[groupName!!] = expanded
                                }
                            }
                        } else if (item is CommunityAppListResponse<*>) {
                            val childData = item.data
                            if (childData is ChatClassifyDTO) {
                                val chatClassifyDTO = childData
                                if (chatClassifyDTO.isSelected) {
                                    setSelectedItem(chatClassifyDTO)
                                }
                            } else if (childData is BlockModel) {
                                val blockModel = childData
                                if (blockModel.isRightSelected || blockModel.isLeftSelected) {
                                    setSelectedItem(childData)
                                }
                            }
                        }
                    }
                }

                val squareChatDTO = data.squareChatDTO
                // buildItemList reuses selectedItem when it is a BlockModel, which is why the
                // snapshot above has to run first.
                setRelationCount(data.relationCount ?: 0)
                val itemList = buildItemList(getRelationCount())
                // Posted after every successful load, even when the count has not changed.
                EventManager.postEvent("event_channel_list_red_dot_change", getRelationCount())

                if (squareChatDTO != null) {
                    val squareItem = CommunityAppListResponse<Any?>()
                    squareItem.data = squareChatDTO
                    squareChatDTO.isSquare = true
                    // If the previous selection has the same communityChatId, the selection moves
                    // to this new square object.
                    updateChatClassify(squareChatDTO)
                    squareItem.type = 2
                    itemList.add(squareItem)
                }

                data.chatClassifyDTOS?.forEach { chatClassifyDTO ->
                    if (!chatClassifyDTO.isExpandType()) {
                        val singleItem = CommunityAppListResponse<Any?>()
                        singleItem.data = chatClassifyDTO
                        singleItem.mlevel = 0
                        updateChatClassify(chatClassifyDTO)
                        singleItem.type = 4
                        itemList.add(singleItem)
                    } else {
                        val groupItem = ListItem<ChatClassifyDTO, CommunityAppListResponse<Any?>>().apply {
                            this.data = chatClassifyDTO
                            this.setItemType(3)
                        }
                        itemList.add(groupItem)
                        
                        // Example: if the old list showed group "News" collapsed,
                        // groupExpandedStates["News"] is false and the new group row also starts
                        // collapsed; a group name seen for the first time starts expanded.
                        val groupName = chatClassifyDTO.name
                        if (!groupName.isNullOrEmpty()) {
                            groupExpandedStates[groupName!!]?.let { groupItem.isExpanded = it } ?: run {
                                groupItem.isExpanded = true
                            }
                        } else {
                            groupItem.isExpanded = true
                        }
                        
                        chatClassifyDTO.childList?.forEach { childDTO ->
                            val childItem = CommunityAppListResponse<Any?>().apply {
                                this.data = childDTO
                                updateChatClassify(childDTO)
                                this.type = 4
                            }
                            groupItem.addSubItem(childItem)
                            // Children are always attached to the group row, but they enter the
                            // flat list only while the group is expanded.
                            if (groupItem.isExpanded) {
                                itemList.add(childItem)
                            }
                        }
                    }
                }
                (getSelectedItem() as? ChatClassifyDTO)?.isSelected = true
                channelListData.setValue(itemList)
                // False marks a successful index load; the fallback paths in initChannelList post
                // true instead.
                loadingState.setValue(false)
                AppMethodBeat.o(4520)
            }

            override fun onFailure(code: String?, msg: String?) {
                AppMethodBeat.i(4522)
                super.onFailure(code, msg)
                chatRoomIndexLoading = false
                initChannelList()
                AppMethodBeat.o(4522)
            }

            override fun onError(e: Throwable) {
                AppMethodBeat.i(4523)
                super.onError(e)
                chatRoomIndexLoading = false
                initChannelList()
                AppMethodBeat.o(4523)
            }
        }
        // The flag is set before subscribing, so a result delivered synchronously still clears it
        // afterwards instead of being overwritten.
        chatRoomIndexLoading = true
        observable.subscribe(subscriber)
        // The cast requires ResultSubscriber to be a Disposable; every request in this class
        // registers its subscriber the same way.
        addListener(subscriber as Disposable)
        AppMethodBeat.o(4580)
    }

    /**
     * Starts the member list over by clearing the anchor and the last header name, so the first
     * page builds its headers from scratch.
     */
    fun reloadMembers(communityId: String?) {
        AppMethodBeat.i(4583)
        if (loadingMembers) {
            AppMethodBeat.o(4583)
            return
        }
        pageAnchor = ""
        currentGroupName = null
        firstPage = true
        loadMemberPage(communityId)
        AppMethodBeat.o(4583)
    }

    /**
     * Continues from the stored anchor; because this is ignored while a page is loading, repeated
     * calls start at most one request at a time.
     */
    fun loadMoreMembers(communityId: String?) {
        AppMethodBeat.i(4584)
        if (loadingMembers) {
            AppMethodBeat.o(4584)
            return
        }
        firstPage = false
        loadMemberPage(communityId)
        AppMethodBeat.o(4584)
    }

    private fun loadMemberPage(communityId: String?) {
        AppMethodBeat.i(4614)
        loadingMembers = true
        val observable = CommunityRequests.fetchMemberGroups(communityId.orEmpty(), pageAnchor)
        val subscriber = object : ResultSubscriber<PageModel<MemberGroup>>() {
            override fun onSuccesses(model: PageModel<MemberGroup>?) {
                AppMethodBeat.i(4539)
                super.onSuccesses(model)
                loadingMembers = false
                // When the page is null the loading flag is still cleared, but neither LiveData
                // changes.
                model?.let { page ->
                    pageAnchor = page.anchor
                    hasMoreMembers = page.end
                    val list = mutableListOf<CommunityMemberListResponse<Any?>>()
                    
                    page.list?.forEach { group ->
                        if (!TextUtils.equals(currentGroupName, group.groupName)) {
                            val itemList = CommunityMemberListResponse<Any?>()
                            itemList.type = 1
                            itemList.name = group.groupName.orEmpty()
                            list.add(itemList)
                            currentGroupName = group.groupName
                        }
                        group.members?.forEach { member ->
                            val childList = CommunityMemberListResponse<Any?>()
                            childList.type = 2
                            childList.data = member
                            list.add(childList)
                        }
                    }
                    
                    memberListData.setValue(list)
                    // False here signals success; the failure and error paths post true.
                    memberLoadingState.setValue(false)
                }
                AppMethodBeat.o(4539)
            }

            override fun onFailure(code: String?, msg: String?) {
                AppMethodBeat.i(4541)
                loadingMembers = false
                super.onFailure(code, msg)
                // True tells observers that the member request failed.
                memberLoadingState.setValue(true)
                AppMethodBeat.o(4541)
            }

            override fun onError(e: Throwable) {
                AppMethodBeat.i(4542)
                loadingMembers = false
                super.onError(e)
                memberLoadingState.setValue(true)
                AppMethodBeat.o(4542)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber as Disposable)
        AppMethodBeat.o(4614)
    }

    /**
     * Requests the card for one member; a null member or a null uid is sent through orEmpty.
     */
    fun loadMemberCard(communityId: String?, member: CommunityMemberItemDTO?) {
        AppMethodBeat.i(4588)
        val uid = member?.uid.orEmpty()
        val observable = CommunityRequests.fetchMemberCard(communityId.orEmpty(), uid)
        val subscriber = object : ResultSubscriber<CommunityMemberCardDTO?>() {
            override fun onSuccesses(model: CommunityMemberCardDTO?) {
                AppMethodBeat.i(4535)
                super.onSuccesses(model)
                // Stores the card on the member object itself, so the caller's item holds it after
                // a success; failures leave the member unchanged.
                member?.memberInfo = model
                memberCardData.setValue(Pair("", model))
                AppMethodBeat.o(4535)
            }

            override fun onFailure(code: String?, msg: String?) {
                AppMethodBeat.i(4537)
                super.onFailure(code, msg)
                // A failure carries the server message with a null card, while an error carries an
                // empty message with a null card.
                memberCardData.setValue(Pair(msg.orEmpty(), null))
                AppMethodBeat.o(4537)
            }

            override fun onError(e: Throwable) {
                AppMethodBeat.i(4538)
                super.onError(e)
                memberCardData.setValue(Pair("", null))
                AppMethodBeat.o(4538)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber as Disposable)
        AppMethodBeat.o(4588)
    }

    /**
     * Reads the status from fetchBlackRoomStatus and publishes it as a plain Boolean.
     */
    fun loadJoinedStatus(communityId: String?) {
        AppMethodBeat.i(4590)
        val observable = CommunityRequests.fetchBlackRoomStatus(communityId.orEmpty())
        val subscriber = object : ResultSubscriber<Boolean?>() {
            override fun onSuccesses(model: Boolean?) {
                AppMethodBeat.i(4543)
                super.onSuccesses(model)
                joinedStatusData.setValue(model == true)
                AppMethodBeat.o(4543)
            }

            override fun onFailure(code: String?, msg: String?) {
                AppMethodBeat.i(4545)
                super.onFailure(code, msg)
                joinedStatusData.setValue(false)
                AppMethodBeat.o(4545)
            }

            override fun onError(e: Throwable) {
                AppMethodBeat.i(4546)
                super.onError(e)
                joinedStatusData.setValue(false)
                AppMethodBeat.o(4546)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber as Disposable)
        AppMethodBeat.o(4590)
    }

    fun loadChatChannel(communityId: String?, chatId: String?, refreshAll: Int?) {
        AppMethodBeat.i(4593)
        // A null refreshAll is sent as 0; the share timer passes 1.
        val observable = CommunityRequests.fetchChatChannel(communityId.orEmpty(), chatId.orEmpty(), refreshAll ?: 0)
        val subscriber = object : ResultSubscriber<CommunityChatChannelDTO?>() {
            override fun onSuccesses(model: CommunityChatChannelDTO?) {
                AppMethodBeat.i(4528)
                super.onSuccesses(model)
                chatChannelData.setValue(model)
                // Broadcasts the online and subscriber counts only when the response contains a
                // community part.
                model?.communityDTO?.let { communityDTO ->
                    EventManager.postEvent(
                        "event_update_online_subscriber_num_from_memberlist",
                        NumberOfPeopleDTO(communityDTO.onlineCount, communityDTO.subscribeCount)
                    )
                }
                AppMethodBeat.o(4528)
            }

            override fun onFailure(code: String?, msg: String?) {
                AppMethodBeat.i(4532)
                super.onFailure(code, msg)
                // Posting null also makes getCommunityChatId return null until the next success.
                chatChannelData.setValue(null)
                AppMethodBeat.o(4532)
            }

            override fun onError(e: Throwable) {
                AppMethodBeat.i(4534)
                super.onError(e)
                chatChannelData.setValue(null)
                AppMethodBeat.o(4534)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber as Disposable)
        AppMethodBeat.o(4593)
    }

    /**
     * Disposes the current index timer observer and empties its composite; when no timer exists,
     * only the clear runs.
     */
    fun cancelRefreshTimer() {
        AppMethodBeat.i(4582)
        refreshTimer?.dispose()
        disposables.clear()
        AppMethodBeat.o(4582)
    }

    // Reloads the channel index once, 10 seconds from now.
    fun startRefreshTimer(communityId: String?) {
        // Cancelling first means at most one index timer runs. Each tick that reaches onNext calls
        // loadChatRoomIndex, which ignores the tick while an earlier load is still pending.
        AppMethodBeat.i(4581)
        cancelRefreshTimer()
        val timerObserver = object : CountdownObserver<Long>() {
            override fun onNext(value: Long) {
                AppMethodBeat.i(4550)
                super.onNext(value)
                loadChatRoomIndex(communityId)
                AppMethodBeat.o(4550)
            }
        }
        // Flowable.interval emits its first value after the given delay, and observeOn delivers
        // ticks on the Android main thread, so the reload starts there.
        Flowable.interval(10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(timerObserver)
        refreshTimer = timerObserver
        // Adding the observer to disposables lets cancelRefreshTimer stop it.
        refreshTimer?.let { disposables.add(it) }
        AppMethodBeat.o(4581)
    }

    // After 20 seconds, refreshes the chat channel and reloads the member list.
    fun startShareRefresh(communityId: String?, communityChatId: String?) {
        // Replaces any running share timer; shareRefreshing stays true from here until
        // cancelShareRefresh runs.
        AppMethodBeat.i(4585)
        cancelShareRefresh()
        val timerObserver = object : CountdownObserver<Long>() {
            override fun onNext(value: Long) {
                AppMethodBeat.i(4552)
                super.onNext(value)
                loadChatChannel(communityId, communityChatId, 1)
                // reloadMembers does nothing if a member page is still loading when the tick
                // arrives.
                reloadMembers(communityId)
                AppMethodBeat.o(4552)
            }
        }
        Flowable.interval(20L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(timerObserver)
        shareRefreshTimer = timerObserver
        shareRefreshTimer?.let { shareDisposables.add(it) }
        shareRefreshing = true
        AppMethodBeat.o(4585)
    }

    /**
     * Stops the share timer and clears shareRefreshing, so isShareRefreshing reads false
     * afterwards.
     */
    fun cancelShareRefresh() {
        AppMethodBeat.i(4586)
        shareRefreshTimer?.dispose()
        shareDisposables.clear()
        shareRefreshing = false
        AppMethodBeat.o(4586)
    }

    /**
     * The isRefresh value goes back with the result, so the observer can tell which kind of call
     * produced it.
     */
    fun loadShareInfo(communityId: Long?, isRefresh: Boolean) {
        AppMethodBeat.i(4578)
        val observable = CommunityRequests.fetchShareInfo(communityId)
        val subscriber = object : ResultSubscriber<CmShareModel?>() {
            override fun onSuccesses(model: CmShareModel?) {
                AppMethodBeat.i(4524)
                super.onSuccesses(model)
                shareData.setValue(Pair(isRefresh, model))
                AppMethodBeat.o(4524)
            }

            // Unlike the other subscribers in this class, this one overrides the onFailure form
            // that receives the whole ResponseResult.
            override fun onFailure(result: ResponseResult<CmShareModel?>?) {
                AppMethodBeat.i(4527)
                super.onFailure(result)
                shareData.setValue(null)
                AppMethodBeat.o(4527)
            }

            override fun onError(e: Throwable) {
                AppMethodBeat.i(4526)
                super.onError(e)
                shareData.setValue(null)
                AppMethodBeat.o(4526)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber as Disposable)
        AppMethodBeat.o(4578)
    }

    val isShareRefreshing: Boolean get() = shareRefreshing

    /**
     * Keeps the selection on the newest instance of a chat. Example: if the selection is a DTO
     * with chat id "c1", a rebuilt DTO with "c1" replaces it and one with "c2" does not. A
     * BlockModel selection is never changed here.
     */
    fun updateChatClassify(item: ChatClassifyDTO) {
        AppMethodBeat.i(4610)
        val current = getSelectedItem()
        if (current is ChatClassifyDTO && TextUtils.equals(current.communityChatId, item.communityChatId)) {
            setSelectedItem(item)
        }
        AppMethodBeat.o(4610)
    }

    val isFirstPage: Boolean get() = firstPage

    /**
     * Reads the id from the latest channel response; it is null before any success and after a
     * failed channel load.
     */
    fun getCommunityChatId(): String? {
        AppMethodBeat.i(4616)
        return chatChannelData.value?.communityDTO?.communityChatId
            .also { AppMethodBeat.o(4616) }
    }

    /**
     * Fallback for index failures: when no list exists yet it builds one with only a block row
     * (count 0), otherwise it keeps the current list; either way it then posts true to
     * loadingState.
     */
    fun initChannelList() {
        AppMethodBeat.i(4611)
        if (channelListData.value == null) {
            channelListData.setValue(buildItemList(0))
        }
        loadingState.setValue(true)
        AppMethodBeat.o(4611)
    }

    /**
     * All track methods send community_id, community_name and status, where status is 1 for a
     * joined community and 0 otherwise, and null ids and names become empty strings.
     */
    fun trackEvent(pageId: String, elementId: String, communityId: String?, info: CommunityDetailTransitModel) {
        AppMethodBeat.i(4604)
        val params = AnalyticsHelper.createParams().apply {
            addParam("community_id", communityId.orEmpty())
            addParam("community_name", info.communityName.orEmpty())
            addParam("status", (if (info.isJoined) 1 else 0).toString())
        }
        AnalyticsHelper.trackEvent(pageId, elementId, params.params)
        AppMethodBeat.o(4604)
    }

    fun trackCommunityClick(communityId: String?, info: CommunityDetailTransitModel) {
        AppMethodBeat.i(4608)
        val params = AnalyticsHelper.createParams().apply {
            addParam("community_id", communityId.orEmpty())
            addParam("community_name", info.communityName.orEmpty())
            addParam("status", (if (info.isJoined) 1 else 0).toString())
        }
        AnalyticsHelper.trackEvent("PageId-GH5EE24G", "ElementId-BDCD2GC8", params.params)
        AppMethodBeat.o(4608)
    }

    /**
     * index is sent as position, and elementId is passed as icon_name exactly as given, even when
     * it is null.
     */
    fun trackIconClick(communityId: String?, elementId: String?, info: CommunityDetailTransitModel, index: Int) {
        AppMethodBeat.i(4605)
        val params = AnalyticsHelper.createParams().apply {
            addParam("community_id", communityId.orEmpty())
            addParam("community_name", info.communityName.orEmpty())
            addParam("status", (if (info.isJoined) 1 else 0).toString())
            addParam("icon_name", elementId)
            addParam("position", index.toString())
        }
        AnalyticsHelper.trackEvent("PageId-GH5EE24G", "ElementId-28823CC9", params.params)
        AppMethodBeat.o(4605)
    }

    fun trackChatClickWithModel(communityId: String?, info: CommunityDetailTransitModel, chatClassify: ChatClassifyDTO?) {
        AppMethodBeat.i(4606)
        val params = AnalyticsHelper.createParams().apply {
            addParam("community_id", communityId.orEmpty())
            addParam("community_name", info.communityName.orEmpty())
            addParam("status", (if (info.isJoined) 1 else 0).toString())
            addParam("community_chat_id", chatClassify?.communityChatId.orEmpty())
            addParam("community_chat_name", chatClassify?.name.orEmpty())
        }
        AnalyticsHelper.trackEvent("PageId-GH5EE24G", "ElementId-H962EFEA", params.params)
        AppMethodBeat.o(4606)
    }

    fun trackChatSchemeClick(communityId: String?, info: CommunityDetailTransitModel, chatClassify: ChatClassifyDTO?) {
        AppMethodBeat.i(4607)
        val params = AnalyticsHelper.createParams().apply {
            addParam("community_id", communityId.orEmpty())
            addParam("community_name", info.communityName.orEmpty())
            addParam("status", (if (info.isJoined) 1 else 0).toString())
            addParam("scheme", chatClassify?.scheme.orEmpty())
            addParam("name", chatClassify?.name.orEmpty())
        }
        AnalyticsHelper.trackEvent("PageId-GH5EE24G", "ElementId-39B3GG48", params.params)
        AppMethodBeat.o(4607)
    }

    /**
     * Sends nothing unless item is a ChatClassifyDTO; for example, a BlockModel selection produces
     * no event.
     */
    fun trackChatClassifyClick(communityId: String?,info: CommunityDetailTransitModel, item: Any?) {
        AppMethodBeat.i(4609)
        if (item is ChatClassifyDTO) {
            val params = AnalyticsHelper.createParams().apply {
                addParam("community_id", communityId.orEmpty())
                addParam("community_name", info.communityName.orEmpty())
                addParam("status", (if (info.isJoined) 1 else 0).toString())
                addParam("community_chat_id", item.communityChatId.orEmpty())
                addParam("community_chat_name", item.name.orEmpty())
            }
            AnalyticsHelper.trackEvent("PageId-3FHGA3A5", "ElementId-HAEE7342", params.params)
        }
        AppMethodBeat.o(4609)
    }

    /**
     * Returns a new list whose only row is the block row (type 1) holding topCount; callers append
     * the other rows after it.
     */
    private fun buildItemList(topCount:Int): MutableList<TypedItem> {
        AppMethodBeat.i(4612)
        val list = mutableListOf<TypedItem>()
        
        val blockItem = CommunityAppListResponse<Any?>().apply {
            type = 1
            data = BlockModel(topCount)
        }
        
        // Preserve selection state
        (selectedItem as? BlockModel)?.let { oldBlock ->
            (blockItem.data as? BlockModel)?.isLeftSelected = oldBlock.isLeftSelected
            (blockItem.data as? BlockModel)?.isRightSelected = oldBlock.isRightSelected
            // The selection now points at the new block, so the next rebuild copies its flags from
            // the row that is actually in the list.
            selectedItem = blockItem.data
        }
        
        list.add(blockItem)
        AppMethodBeat.o(4612)
        return list
    }
}
