/*
 * Mutable error codes for failed session and message table copies.
 */
package im.session.constants

/**
 * 拷贝数据表时的异常状态
 */
object TabCopyErrors {
    var sessionTabCopyErr = "SESSION_TAB_COPY_ERR"
    var messageTabCopyErr = "MESSAGE_TAB_COPY_ERR"
}
