/*
 * Room row for one message in the messages table, keyed by the client-side id and indexed on
 * sessionId and msgSendState. Several properties live under other column names, for example
 * content in msgContent and sendTime in msgSendTimestamp. The three HMessageSetting flags are
 * embedded as extra columns of the same row. Column defaults, such as 2 for msgReadState and 1 for
 * msgSendState, only fill rows written without that column, while the Kotlin initializers give new
 * objects the same values, so both must change together.
 */
package com.velvatra.hermes.db.entity

import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable
import kotlin.jvm.JvmField

@Entity(
    tableName = "messages",
    indices = [
        Index(value = ["sessionId"]),
        Index(value = ["msgSendState"])
    ]
)
/**
 * clientMsgId is stored in the msgId column and can't change after construction, since it is a
 * val.
 */
open class HMessageEntity(
    @ColumnInfo(name = "msgId")
    @PrimaryKey
    val clientMsgId: String,
) : Serializable {
    /**
     * 会话ID
     */
    var sessionId: String? = null

    /**
     * 消息的发送方
     */
    var fromAccId: String? = null

    /**
     * 消息的类型
     */
    @ColumnInfo(name = "msgType", defaultValue = "0")
    var type = 0

    /**
     * 消息的扩展字段
     */
    var ext: String? = null

    /**
     * 是否是首条消息
     */
    @ColumnInfo(defaultValue = "0")
    var isFirstMsg: Boolean = false;

    @ColumnInfo(defaultValue = "0")
    var sessionParentSetType = 0

    @ColumnInfo(defaultValue = "0")
    var sessionType = 0

    @ColumnInfo(defaultValue = "0")
    var channelType = 0

    /**
     * 消息服务器ID
     */
    var serverMsgId: String? = null

    var hmSI: String? = null

    /**
     * 消息内容
     */
    @ColumnInfo(name = "msgContent")
    var content: String? = null

    /**
     * 消息发送时间
     */
    @ColumnInfo(name = "msgSendTimestamp", defaultValue = "0")
    var sendTime: Long = 0

    /**
     * It has no backing field, so Room stores no column for it, and it always reads the current
     * sendTime.
     */
    val syncTime: Long
        get() = sendTime

    @JvmField
    @ColumnInfo(defaultValue = "0")
    var isDelete = 0

    /**
     * 消息额外状态
     */
    @ColumnInfo(name = "attachmentState", defaultValue = "0")
    var msgExtStatus = 0

    /**
     * 消息单独设置
     */
    @Embedded
    var msgSetting = HMessageSetting()

    /**
     * 消息读取状态
     */
    @ColumnInfo(name = "msgReadState", defaultValue = "2")
    var readState = 2

    /**
     * 消息发送状态
     */
    @ColumnInfo(defaultValue = "1")
    var msgSendState = 1

    /**
     * 消息附件传输状态
     */
    @ColumnInfo(name = "attachStatus", defaultValue = "0")
    var attachTransferStatus = 0

    /**
     * 消息数据来源
     */
    @ColumnInfo(defaultValue = "0")
    var dataSource = 0

    /**
     * Not persisted; it copies clientMsgId once at construction, and the two stay equal because
     * neither can be reassigned.
     */
    @Ignore
    val msgId: String = clientMsgId

    /**
     * TextUtils.isEmpty is true for null or empty text, and clientMsgId can't be null, so only an
     * empty id, as in HMessageEntity(""), returns false.
     */
    fun isAvailable(): Boolean {
        AppMethodBeat.i(16447);
        val available = !TextUtils.isEmpty(clientMsgId)
        AppMethodBeat.o(16447);
        return available
    }

    override fun toString(): String {
        AppMethodBeat.i(16448);
        val s = "HMessage:" +
                "{" +
                ", clientMsgId: $clientMsgId" +
                ", serverMsgId: $serverMsgId" +
                ", sessionId: $sessionId" +
                ", fromAccId: $fromAccId" +
                ", type: $type" +
                ", ext: $ext" +
                ", sessionId: $sessionId" +
                ", content: $content" +
                ", sendTime: $sendTime" +
                ", msgExtStatus: $msgExtStatus" +
                ", readState: $readState" +
                ", msgSetting: ${msgSetting.toString()}" +
                ", msgSendState: $msgSendState" +
                "}"
        AppMethodBeat.o(16448);
        return s
    }
}
