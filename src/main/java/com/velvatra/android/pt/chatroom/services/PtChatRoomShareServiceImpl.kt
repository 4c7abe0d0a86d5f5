package com.velvatra.android.pt.chatroom.services

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basechatroom.service.IPtChatRoomShareService
import com.velvatra.android.pt.basehome.repository.model.CmShareModel
import com.velvatra.android.pt.chatroom.main.fagment.dialog.PtChatRoomShareDialogFragment

@Route(path = "/chatRoom/PtChatRoomShareService")
class PtChatRoomShareServiceImpl : IPtChatRoomShareService {
    override fun share(context: Context, model: CmShareModel?, communityId: String?) {
        AppMethodBeat.i(27454)
        // A FragmentActivity shows the dialog on its own support fragment manager. For a Fragment,
        // its child fragment manager is passed instead. Any other context shows nothing.
        if (context is FragmentActivity) {
            PtChatRoomShareDialogFragment.newInstance(model, communityId)
                    .showDialog(context.supportFragmentManager)
        } else if ((context as Any) is Fragment) {
            PtChatRoomShareDialogFragment.newInstance(model, communityId)
                    .showDialog((context as Any as Fragment).childFragmentManager)
        }
        AppMethodBeat.o(27454)
    }

    override fun init(context: Context?) {

    }
}
