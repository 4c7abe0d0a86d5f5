/*
 * Copies the route arguments into the fragment's fields when ARouter injects it: communityId,
 * communityChatId and feature. The arguments bundle must be non-null or the !! throws. A missing
 * feature key reads as false.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PTChatRoomMainFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PTChatRoomMainFragment
    substitute.communityId = substitute.arguments!!.getString("communityId")
    substitute.communityChatId = substitute.arguments!!.getString("communityChatId")
    substitute.feature = substitute.arguments!!.getBoolean("feature")
  }
}
