/*
 * Copies the string extras "communityId", "msgId" and "communityChatId" from the launching intent
 * into the matching fields of a ChatMessageDetailActivity.
 */
package com.velvatra.android.pt.chatroom.detail.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Generated code. Do not modify!
class `ChatMessageDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if this injector is handed any other type.
    val substitute = target as ChatMessageDetailActivity
    // getString with a default covers a missing key, and the elvis covers an intent with no extras
    // bundle, so in both cases the field keeps its value.
    substitute.communityId = substitute.intent.extras?.getString("communityId", substitute.communityId) ?: substitute.communityId
    substitute.msgId = substitute.intent.extras?.getString("msgId", substitute.msgId) ?: substitute.msgId
    substitute.communityChatId = substitute.intent.extras?.getString("communityChatId", substitute.communityChatId) ?: substitute.communityChatId
  }
}
