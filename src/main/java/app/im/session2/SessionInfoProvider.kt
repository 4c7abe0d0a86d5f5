package app.im.session2

import com.velvatra.hermes.channel.repository.model.SessionBaseInfo

/**
 *  会话基本信息提供者
 *
 */
interface SessionInfoProvider {

    /**
     * 根据会话类型获取会话信息
     */
    fun getSessionInfo(sessionType: Int): SessionBaseInfo?

    /**
     * 更新会话信息
     */
    fun updateSessionInfos(infoList: List<SessionBaseInfo>)

}
