/*
 * Drives the chat room's top bar: it sets up the bar's look and its left menu, share and right
 * menu clicks, listens on EventManager for red dot counts, join success and online counts, and
 * renders the room info held by the view model. initPresenters does the setup and ends by asking
 * the view model to load room info. detachPresenters attaches the observer that fills the bar from
 * roomInfo and re-broadcasts the room as a CommunityChatChannelDTO. Every bar access goes through
 * view?.findViewById, so bar updates are skipped while the fragment has no view.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import androidx.lifecycle.Observer
import app.res.ids.ColorIds
import app.res.ids.IdResources
import res.LayoutIds
import res.StringIds
import chat.settings.ChatSpCache
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basehome.repository.model.CmShareModel
import com.velvatra.android.pt.basehome.repository.model.CommunityChatChannelDTO
import com.velvatra.android.pt.basehome.repository.model.CommunityDTO
import com.velvatra.android.pt.basehome.repository.model.NumberOfPeopleDTO
import com.velvatra.android.pt.basehome.repository.model.TopChatMessage
import com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomChildFragment
import com.velvatra.android.pt.chatroom.main.fagment.dialog.PtChatRoomShareDialogFragment
import com.velvatra.android.pt.chatroom.main.model.PTChatRoomInfo
import com.velvatra.android.pt.chatroom.widget.panel.PanelType
import com.velvatra.android.pt.ui.widget.CommunityTopLayout
import eventbus.EventManager
import util.getColorCompat
import util.getStringById

/**
 * Description : 房间内顶部信息栏
 */
class PTChatRoomTopFragment : PTChatRoomChildFragment() {

    override fun getLayoutId(): Int {
        return LayoutIds.chatRoomTopFragment
    }

    override fun initPresenters() {
        AppMethodBeat.i(25500)
        super.initPresenters()
        // The bar is looked up by id on every call and never cached. With a null view each of
        // these lines does nothing.
        view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setBackgroundColor(getColorCompat(ColorIds.topBarBackground))
        view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setTopMsgVisible(false)
        view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setLeftMenuClick {
            AppMethodBeat.i(24971)
            AppMethodBeat.i(24972)
            // Only an explicit false reports the click. A null flag or null viewModel gives null
            // == false, which is false, so no report is sent, but the event post and hidePanel
            // still run.
            if (viewModel?.loadingFlag?.value == false) {
                viewModel?.reportClickEvent("PageId-3FHGA3A5", "ElementId-H6666BED")
            }
            EventManager.post("event_open_app_list")
            hidePanel()
            AppMethodBeat.o(24972)
            AppMethodBeat.o(24971)
        }
        view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setRightShareVisiable(true)
        view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setRightShareClick {
            AppMethodBeat.i(24982)
            AppMethodBeat.i(24984)
            // A missing "communityShareModel" argument, or one of another type, becomes null
            // through as?, and communityId may also be null. The dialog is shown on
            // childFragmentManager, which ties it to this fragment.
            PtChatRoomShareDialogFragment.newInstance(arguments?.getSerializable("communityShareModel") as? CmShareModel, viewModel?.communityId?.value).showDialog(childFragmentManager)
            AppMethodBeat.o(24984)
            AppMethodBeat.o(24982)
        }
        view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setRightMenuClick {
            AppMethodBeat.i(25004)
            AppMethodBeat.i(25005)
            if (viewModel?.loadingFlag?.value == false) {
                viewModel?.reportClickEvent("PageId-3FHGA3A5", "ElementId-C55F2DHC")
            }
            EventManager.post("event_open_member_list")
            hidePanel()
            AppMethodBeat.o(25005)
            AppMethodBeat.o(25004)
        }
        // This handler and the channel-list one below both write the same red dot count, so
        // whichever event arrives last sets the count. A null `param` is ignored, and so is an
        // event that arrives while the fragment has no view.
        EventManager.register("event_chat_room_red_dot_change", this) { param: Any? ->
            AppMethodBeat.i(25124)
            AppMethodBeat.i(25125)
            (param as Int?)?.let {
                view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setRedDotCount(it)
            }
            AppMethodBeat.o(25125)
            AppMethodBeat.o(25124)
        }
        EventManager.register("event_channel_list_red_dot_change", this) { param: Any? ->
            AppMethodBeat.i(25193)
            AppMethodBeat.i(25195)
            (param as Int?)?.let {
                view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setRedDotCount(it)
            }
            AppMethodBeat.o(25195)
            AppMethodBeat.o(25193)
        }
        // Handlers added with subscribe take no parameter. A channel join reloads room info, and
        // the bar receives the result through the roomInfo observer.
        EventManager.subscribe("event_channel_list_join_success", this) {
            AppMethodBeat.i(25274)
            AppMethodBeat.i(25277)
            viewModel?.loadRoomInfo()
            AppMethodBeat.o(25277)
            AppMethodBeat.o(25274)
        }
        EventManager.subscribe("event_chat_room_join_success", this) {
            AppMethodBeat.i(25333)
            AppMethodBeat.i(25335)
            // Passes a new mutable copy of the room's classify list, or null when room info or its
            // list is not loaded yet.
            ChatSpCache().resetChildStates(viewModel?.roomInfo?.value?.chatClassifyDTOS?.toMutableList())
            AppMethodBeat.o(25335)
            AppMethodBeat.o(25333)
        }
        EventManager.register("event_update_online_subscriber_num_from_memberlist", this) { param: Any? ->
            AppMethodBeat.i(25427)
            AppMethodBeat.i(25428)
            (param as NumberOfPeopleDTO?)?.let {
                view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setOnlineCount(String.format(getStringById(StringIds.onlineCountFormat)
                        ?: "", it.online ?: 0))
            }
            AppMethodBeat.o(25428)
            AppMethodBeat.o(25427)
        }
        // Called after every handler is registered. The loaded value reaches the bar only through
        // the observer attached in detachPresenters.
        viewModel?.loadRoomInfo()
        AppMethodBeat.o(25500)
    }

    override fun detachPresenters() {
        AppMethodBeat.i(25497)
        super.detachPresenters()
        // Observing with this as lifecycle owner binds the observer to the fragment's lifecycle.
        // LiveData drops it once the fragment is destroyed.
        viewModel?.roomInfo?.observe(this, object : Observer<PTChatRoomInfo?> {
            override fun onChanged(roomInfo: PTChatRoomInfo?) {
                AppMethodBeat.i(25476)
                updateRoomInfo(roomInfo)
                AppMethodBeat.o(25476)
            }

            private fun updateRoomInfo(roomInfo: PTChatRoomInfo?) {
                AppMethodBeat.i(25478)
                // The trace exit call runs before the early return, so the entry and exit calls
                // stay paired on this path.
                if (roomInfo == null) {
                    AppMethodBeat.o(25478)
                    return
                }
                // A null icon or title is shown as an empty string instead of being passed on as
                // null.
                view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setHeadIcon(roomInfo.communityDTO?.icon ?: "")
                view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setChannelName(roomInfo.roomTitle ?: "")
                view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setOnlineCount(String.format(getStringById(StringIds.onlineCountFormat)
                        ?: "", roomInfo.communityDTO?.onlineCount ?: 0))
                enableWhenReady()
                // While recording, the title set a few lines above is replaced, because this later
                // setChannelName call wins.
                if (isRecording) {
                    view?.findViewById<CommunityTopLayout>(IdResources.communityTopLayout)?.setChannelName(getStringById(StringIds.recordingRoomChannelName) ?: "")
                }
                // A refresh of subscriber member data is requested only when the room has
                // community data.
                if (roomInfo.communityDTO != null) {
                    EventManager.post("event_need_update_online_subscriber_member_data")
                }
                // Builds a new CommunityDTO field by field with an empty TopChatMessage, so
                // listeners never get the view model's own object. With a null communityDTO every
                // field is null, but the event is still posted.
                EventManager.postEvent("event_chat_room_info_success", CommunityChatChannelDTO(
                        roomTitle = roomInfo.roomTitle,
                        communityDTO = CommunityDTO(
                                communityId = roomInfo.communityDTO?.communityId,
                                communityName = roomInfo.communityDTO?.communityName,
                                communityNameAbbr = roomInfo.communityDTO?.communityNameAbbr,
                                background = roomInfo.communityDTO?.background,
                                subscribeCount = roomInfo.communityDTO?.subscribeCount,
                                subscribe = roomInfo.communityDTO?.subscribe,
                                onlineCount = roomInfo.communityDTO?.onlineCount,
                                communityChatId = roomInfo.communityDTO?.communityChatId,
                                description = roomInfo.communityDTO?.description,
                                icon = roomInfo.communityDTO?.icon),
                        topChatMessage = TopChatMessage()))
                AppMethodBeat.o(25478)
            }
        })
        AppMethodBeat.o(25497)
    }

    override fun onDestroy() {
        AppMethodBeat.i(25502)
        // Every handler in initPresenters was added with this as owner. They are dropped here
        // before super.onDestroy.
        EventManager.unregisterAll(this)
        super.onDestroy()
        AppMethodBeat.o(25502)
    }

    /**
     * Called after each menu click has posted its open event, so the open panel is cleared.
     */
    fun hidePanel() {
        AppMethodBeat.i(25503)
        // `panelType` is set only when a panel is open. A null controller also counts as
        // open here.
        if (panelController?.getPanelType() != PanelType.NONE) {
            panelType = PanelType.NONE
        }
        AppMethodBeat.o(25503)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(25507)
        // Handlers are not removed here. Between this call and onDestroy, events still arrive, but
        // their bar updates find no view.
        super.onDestroyView()
        AppMethodBeat.o(25507)
    }
}
