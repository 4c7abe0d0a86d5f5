/*
 * Copies the string extras "remoteUrl", "communityId", "communityChatId" and "msgId" from the
 * launching intent into the matching fields of a StrategyDetailActivity.
 */
package com.velvatra.android.pt.chatroom.detail.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Generated code. Do not modify!
class `StrategyDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException for any target that is not a StrategyDetailActivity.
    val substitute = target as StrategyDetailActivity
    // When the key is absent or the intent has no extras, the field keeps its current value, which
    // is null by default.
    substitute.remoteUrl = substitute.intent.extras?.getString("remoteUrl", substitute.remoteUrl) ?: substitute.remoteUrl
    substitute.communityId = substitute.intent.extras?.getString("communityId", substitute.communityId) ?: substitute.communityId
    substitute.communityChatId = substitute.intent.extras?.getString("communityChatId", substitute.communityChatId) ?: substitute.communityChatId
    substitute.msgId = substitute.intent.extras?.getString("msgId", substitute.msgId) ?: substitute.msgId
  }
}
