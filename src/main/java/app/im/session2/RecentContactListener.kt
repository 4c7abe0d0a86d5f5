package app.im.session2

import com.velvatra.imservice.sdk.RecentContact

/**
 * 会话监听器
 * 接收会话变更
 *
 */
interface RecentContactListener {

    /**
     * 添加会话
     * @param recentContact 最近会话
     */
    fun onRecentContactAdded(recentContact: RecentContact)

    /**
     * 最近会话列表
     * @param success 是否成功
     * @param recentContacts 最近会话列表
     * @param errorMessage 失败错误信息
     */
    fun onRecentContactsLoaded(success: Boolean, recentContacts: List<RecentContact>?, errorMessage: String?)

    /**
     * 会话更新
     * @param recentContact 最近会话
     */
    fun onRecentContactUpdated(recentContact: RecentContact)

    /**
     * 刷新会话
     * @param recentContact 最近会话
     */
    @Deprecated(message = "兼容Acme逻辑")
    fun onRecentContactRefreshed(recentContact: RecentContact)

    /**
     * 置顶会话
     * @param recentContact 最近会话
     */
    fun onRecentContactTopChanged(recentContact: RecentContact)

    /**
     * 会话删除
     * @param recentContact 最近会话
     */
    fun onRecentContactRemoved(recentContact: RecentContact)

    /**
     * 删除会话
     * @param sessionId 会话id
     */
    fun onSessionDeleted(sessionId: String)

}
