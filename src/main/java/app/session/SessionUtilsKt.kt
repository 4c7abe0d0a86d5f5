/*
 * Extension helpers on Hermes entities: one checks a message's sender against the logged-in
 * account, the other copies fields from a SessionBaseInfo onto a session in place.
 */
package app.session

import account.UserManager
import com.velvatra.hermes.channel.repository.model.SessionBaseInfo
import com.velvatra.hermes.db.entity.HMessageEntity
import com.velvatra.hermes.db.entity.HSessionEntity

/**
 * 判断消息是否是自己发的
 * */
fun HMessageEntity.isSelfMsg(): Boolean {
    // A null or empty sender yields false, so an empty account id never matches.
    val isSelfMsg = if (fromAccId.isNullOrEmpty()) false else fromAccId == UserManager.accId

    return isSelfMsg
}


/**
 * 更新会话属性，部分会话属性从 SessionBaseInfo 映射
 *
 * @receiver 需要更新会话属性的 HSessionEntity
 * @param sessionBaseInfo 关联数据源
 * @return 更新完属性的 HSessionEntity
 */
fun HSessionEntity.updateSession(
    sessionBaseInfo: SessionBaseInfo
): HSessionEntity {
    //更新会话相关属性
    imSessionInfo.avatar = sessionBaseInfo.avatar
    imSessionInfo.name = sessionBaseInfo.nickname
    // Only the value 1 maps to true here; any other number gives false.
    isNoDisturb = sessionBaseInfo.noDisturb == 1
    isTop = sessionBaseInfo.top == 1
    setType = sessionBaseInfo.setType
    parentSetType = sessionBaseInfo.parentType

    return this
}
