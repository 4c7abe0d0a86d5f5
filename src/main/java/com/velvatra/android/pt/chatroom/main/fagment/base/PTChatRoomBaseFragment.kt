/*
 * Chat room fragment base: toolbar always hidden, writes to it ignored, state layout never forced.
 */
package com.velvatra.android.pt.chatroom.main.fagment.base

import com.velvatra.lux.base.BaseFragment

abstract class PTChatRoomBaseFragment: BaseFragment() {

    override var isToolbarShown: Boolean
        get() = false
        set(_) {}

    override fun isStateLayoutForced(): Boolean {
        return false
    }
}
