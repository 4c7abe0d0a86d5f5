package com.velvatra.android.pt.chatroom.publish

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.pt.chatroom.publish.model.MentionModel

/**
 * ARouter's field injector of PTPublishActivity (generated in the original build, missing here):
 * the editor's extras, read as the route declares them.
 */
class `PTPublishActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PTPublishActivity
    // A missing key leaves the field at its current value.
    val extras = substitute.intent.extras
    substitute.content = extras?.getString("content", substitute.content) ?: substitute.content
    substitute.communityId = extras?.getString("communityId", substitute.communityId) ?: substitute.communityId
    substitute.useDraft = extras?.getBoolean("useDraft", substitute.useDraft) ?: substitute.useDraft
    substitute.mentionModel = extras?.getSerializable("mentionModel") as? MentionModel ?: substitute.mentionModel
  }
}
