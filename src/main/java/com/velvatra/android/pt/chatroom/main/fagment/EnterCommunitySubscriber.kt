/*
 * Handles the response of the community enter request started by PTChatRoomMainFragment. On
 * success it publishes the enter model to the fragment's view model and joins the IM room when
 * sonaRoomId is set. It then switches the state layout to its core state and gives the recording
 * flag a default. On failure or error, and on a failed join, it shows a toast and the network
 * error state, which the fragment offers as a way to reload the room.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import androidx.lifecycle.Lifecycle
import im.chatroom.ActionCallback
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.chatroom.main.im.model.CommunityEnterModel
import com.velvatra.android.statemanager.StateLayout
import app.res.ids.IdResources

internal class EnterCommunitySubscriber(
    private val fragment: PTChatRoomMainFragment,
    showLoading: Boolean
) : ResultSubscriber<CommunityEnterModel>(showLoading) {

    /**
     * The enter result is published even when null. The channel is joined only when sonaRoomId is
     * set, and it uses sonaRoomId as the room id.
     */
    private fun handleEnterResult(communityEnterModel: CommunityEnterModel?) {
        fragment.viewModel?.enterModel?.value = communityEnterModel
        if (communityEnterModel != null && communityEnterModel.sonaRoomId != null) {
            fragment.getChatModel().imChannel
                .joinRoom(communityEnterModel.sonaRoomId ?: "", object: ActionCallback {
                    override fun onSuccess(roomId: String) {
                    }

                    override fun onFailed(code: Int, msg: String?) {
                        // Only toast while the fragment is visible
                        if (fragment.lifecycle.currentState >= Lifecycle.State.STARTED) {
                            showToast(msg)
                        }
                        fragment.view?.findViewById<StateLayout>(IdResources.stateLayout)
                            ?.showState("LuxNetErrorState")
                    }

                })
        }

        // The core state is shown as soon as the join starts, not when it succeeds, so a failed
        // join later replaces it with the error state.
        fragment.view?.findViewById<StateLayout>(IdResources.stateLayout)
            ?.showState("CoreState")

        // The flag is set only when it is still unset, so a value already stored survives a reload
        // of the room.
        if (fragment.viewModel?.recordingFlag?.value == null) {
            fragment.viewModel?.recordingFlag?.value = true
        }
    }

    override fun onSuccesses(data: CommunityEnterModel?) {
        handleEnterResult(data)
    }

    override fun onFailure(code: String?, msg: String?) {
        showToast(msg)
        fragment.view?.findViewById<StateLayout>(IdResources.stateLayout)
            ?.showState("LuxNetErrorState")
    }

    override fun onError(e: Throwable) {
        showToast(e.message)
        fragment.view?.findViewById<StateLayout>(IdResources.stateLayout)
            ?.showState("LuxNetErrorState")
    }

}
