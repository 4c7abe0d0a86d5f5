/*
 * Declares a Boolean result subscriber with no overrides that only passes the loading flag to its
 * base.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import com.elralix.net.lift.ResultSubscriber

internal class ChatRoomStatusSubscriber(
    isShowLoading: Boolean
) : ResultSubscriber<Boolean>(isShowLoading)
