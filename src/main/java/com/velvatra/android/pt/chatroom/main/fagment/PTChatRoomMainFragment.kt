/*
 * Hosts a routed chat-room screen that builds itself from child fragments and manages entering and
 * leaving the room. onCreate injects the route arguments, publishes room info to a
 * ChatRoomViewModel taken from the parent fragment's scope, and then adds the child fragments.
 * Feature mode shows only a highlight list and skips the network enter and leave calls.
 * EnterCommunitySubscriber drives the StateLayout prepared in onViewCreated, and a click on its
 * error state runs loadRoomInfo again. The lazily created dispatcher and panel controller are
 * exposed through InfoProvider.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import chatroom.api.ChatRoomApi
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomBaseFragment
import com.velvatra.android.statemanager.StateLayout
import com.velvatra.environment.EnvironmentService
import app.chat.im.ChatCommonDispatcher
import app.info.InfoProvider
import chat.panel.PanelController
import chat.panel.PanelControllerImpl
import app.res.ids.IdResources
import res.LayoutResources
import app.share.ChatRoomViewModel
import state.LoadingStateView
import state.NetErrorStateView

@Route(path = "/ptchatroom/chat")
class PTChatRoomMainFragment : PTChatRoomBaseFragment(), InfoProvider {

    private val layoutResId = LayoutResources.chatRoomMainFragment

    @JvmField
    @Autowired
    var communityId: String? = null

    @JvmField
    @Autowired
    var communityChatId: String? = null

    @JvmField
    @Autowired
    var feature: Boolean = false

    private val chatModelLazy: kotlin.Lazy<ChatCommonDispatcher> =
        kotlin.lazy { ChatCommonDispatcher() }
    private val imModelLazy: kotlin.Lazy<PanelControllerImpl> = kotlin.lazy { PanelControllerImpl() }
    internal var viewModel: ChatRoomViewModel? = null

    /**
     * This field is never reassigned in this class, so onAttach chooses ADJUST_NOTHING and
     * loadRoomInfo publishes true to micOnFlag.
     */
    private var softInputAdjustNothing = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (softInputAdjustNothing) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        } else {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun getLayoutId(): Int = layoutResId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before loadRoomInfo and the feature checks, because both read
        // communityId, communityChatId and feature.
        ARouter.getInstance().inject(this)
        loadRoomInfo()
        // Children are tagged by canonical class name, so any child that the manager already holds
        // under that tag is not added a second time.
        addFragmentToContainer(PTChatRoomTopFragment::class.java, IdResources.topContainer)
        addFragmentToContainer(PtChatRoomTopMessageFragment::class.java, IdResources.topMessageContainer)


        if (feature) {
            addFragmentToContainer(PTHighlightListFragment::class.java, IdResources.messageContainer)
        } else {
            addFragmentToContainer(PTChatRoomMessageFragment::class.java, IdResources.messageContainer)
            addFragmentToContainer(PTChatRoomBottomFragment::class.java, IdResources.bottomContainer)
            addFragmentToContainer(PTChatRoomHintFragment::class.java, IdResources.hintContainer)
            addFragmentToContainer(PTChatRoomPanelFragment::class.java, IdResources.panelContainer)
        }

        // This fragment is added without a container, so it has no place in the layout.
        addFragment(PTChatRoomNonUIFragment::class.java)

        EnvironmentService.getInstance().apply {
            if (this.isDebug)
                showStressTestFragment()
        }
    }

    override fun onDestroy() {
        // Leaves the room both on the server and on the IM channel whenever the fragment is
        // destroyed.
        leaveChatRoom()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<StateLayout>(IdResources.stateLayout).addStateStyle(LoadingStateView())
        requireView().findViewById<StateLayout>(IdResources.stateLayout).addStateStyle(NetErrorStateView())
        // Clicking the network error state reloads the room
        requireView().findViewById<StateLayout>(IdResources.stateLayout).setStateEventListener { code, _ ->
            if (code == "BxNetErrorState_CLICK") {
                loadRoomInfo()
            }
        }
        // Feature mode never sends the enter request, so nothing would replace a loading state; it
        // is shown only in normal mode.
        if (!feature) {
            requireView().findViewById<StateLayout>(IdResources.stateLayout)
                ?.showState("LuxLoadingState")
        }
    }

    override fun getAccountInfo(): PanelController {
        return getImModel()
    }

    private fun showStressTestFragment() {
        (ARouter.getInstance().build("/ptstress/test").navigation() as? Fragment)?.let {
            // The tag check keeps a second stress-test fragment from being added.
            if (childFragmentManager.findFragmentByTag("stresstest") == null) {
                childFragmentManager.beginTransaction().apply {
                    this.add(it, "stresstest")
                    this.commit()
                }
            }
        }
    }

    private fun addFragment(clazz: Class<*>) {
        if (childFragmentManager.findFragmentByTag(clazz.canonicalName) == null) {
            childFragmentManager.beginTransaction().apply {
                // newInstance needs a no-argument constructor, and the cast throws for a class
                // that is not a Fragment.
                val fragment = clazz.newInstance() as Fragment
                this.add(fragment, clazz.canonicalName)
                this.commit()
            }
        }
    }

    private fun addFragmentToContainer(clazz: Class<*>, id: Int) {
        if (childFragmentManager.findFragmentByTag(clazz.canonicalName) == null) {
            childFragmentManager.beginTransaction().apply {
                val fragment = clazz.newInstance() as Fragment
                // replace removes any fragment already in the container before adding the new one.
                this.replace(id, fragment, clazz.canonicalName)
                this.commit()
            }
        }
    }

    private fun getImModel(): PanelControllerImpl {
        return imModelLazy.value
    }

    internal fun getChatModel(): ChatCommonDispatcher {
        return chatModelLazy.value
    }

    override fun getUserInfo(): ChatCommonDispatcher {
        return getChatModel()
    }

    /**
     * Caches the view model from the parent fragment's scope, so fragments that share that parent
     * share the instance. With no parent it returns null and nothing is published.
     * EnterCommunitySubscriber reads the cached field directly, so it sees null unless this has
     * already run.
     */
    private fun getViewModel(): ChatRoomViewModel? {
        if (viewModel == null) {
            parentFragment?.let {
                viewModel = ViewModelProvider(it).get(ChatRoomViewModel::class.java)
            } ?: return null
        }

        return viewModel
    }

    private fun loadRoomInfo() {
        getViewModel()?.apply {
            getCommunityId().value = this@PTChatRoomMainFragment.communityId
            getCommunityChatId().value = this@PTChatRoomMainFragment.communityChatId
            loadingFlag.value = feature
            micOnFlag.value = softInputAdjustNothing
        }

        // Feature mode publishes its ids but never enters the room over the network.
        if (feature) {
            return
        }

        // A null communityChatId is sent as an empty string. The request is retried up to three
        // times before the subscriber sees the outcome.
        ChatRoomApi.enterCommunity(communityChatId ?: "")
            .retry(3)
            .subscribe(EnterCommunitySubscriber(this, true))
    }

    private fun leaveChatRoom() {
        if (feature) {
            return
        }
        // This also uses an empty string when communityChatId is null, mirroring the enter
        // request.
        ChatRoomApi.leaveChat(communityChatId ?: "")
            .subscribe(ChatRoomStatusSubscriber(true))

        // leave room
        getChatModel().imChannel.leaveRoom(null)
    }

}
