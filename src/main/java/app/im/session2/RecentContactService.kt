package app.im.session2

import com.velvatra.imservice.constant.SessionTypeEnum
import com.velvatra.imservice.sdk.RecentContact

/**
 * 最近会话管理接口
 *
 *
 * 定义和会话消息操作
 *
 */
internal interface RecentContactService {

    /**
     * 查询会话列表
     */
    fun queryRecentContacts(offset: Int, limit: Int, callback: (success: Boolean, recentContacts: List<RecentContact>?, errorMessage: String?) -> Unit)

    /**
     * 查询单个会话
     */
    fun queryRecentContact(sessionId: String, callback: ((success: Boolean, recentContact: RecentContact?, errorMessage: String?) -> Unit)?)

    /**
     * 注册会话监听
     */
    fun registerDataChangeListener(listener: RecentContactListener, clazz: Class<*>? = null)

    /**
     * 取消注册会话监听
     */
    fun removeRecentContactListener(listener: RecentContactListener)

    /**
     * 标记已读消息
     * @param  type 会话类型
     */
    fun markSessionRead(sessionId: String, type: Int, callback: ((success: Boolean, errorMessage: String?) -> Unit))

    /**
     * 清除指定会话的红点状态
     * @param  type 会话类型
     */
    fun clearSessionRedDot(sessionId: String, type: Int, clear: Boolean = true ,callback: ((success: Boolean, errorList: List<String>?, errorMessage: String?) -> Unit))

    /**
     * 删除会话列表
     */
    fun deleteSession(sessionId: String, clearHistory: Boolean, type: SessionTypeEnum, callback: ((success: Boolean, errorMessage: String?) -> Unit))

}
