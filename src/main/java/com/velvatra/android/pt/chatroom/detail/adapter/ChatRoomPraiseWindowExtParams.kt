/*
 * Serializable holder for an anchor view, its message and whether the triangle is centered; init
 * only brackets construction with paired trace calls.
 */
package com.velvatra.android.pt.chatroom.detail.adapter

import android.view.View
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageBean
import java.io.Serializable

class ChatRoomPraiseWindowExtParams(
    val showView: View,
    val msg: ChatMessageBean,
    val triangleInCenter: Boolean= false
) :Serializable{
    init {
        AppMethodBeat.i(17026);
        AppMethodBeat.o(17026);
    }

}
