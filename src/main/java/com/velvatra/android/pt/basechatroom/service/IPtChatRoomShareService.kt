/*
 * Declares a chat room share contract as an ARouter IProvider, so callers obtain an implementation
 * through ARouter.
 */
package com.velvatra.android.pt.basechatroom.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.velvatra.android.pt.basehome.repository.model.CmShareModel

interface IPtChatRoomShareService : IProvider {
    fun share(context: Context, shareModel: CmShareModel?, communityId: String?)
}
