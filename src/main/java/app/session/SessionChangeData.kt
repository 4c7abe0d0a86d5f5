package app.session

/**
 * @Description IM会话监听数据
 */
data class SessionChangeData(
    var isNew: Boolean = false,
    var oldParentSetType: Int = 0
)
