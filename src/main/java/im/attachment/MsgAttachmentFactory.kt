/*
 * Turns a stored message entity into an attachment according to its type. Types 1 to 4 map to
 * fixed attachment classes. Type 100 is passed to custom parsers registered in a concurrent map
 * keyed by class name. Each method opens with AppMethodBeat.i and calls AppMethodBeat.o with the
 * same id on every return path.
 */
package im.attachment

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.channel.attachment.AudioAttachment
import com.velvatra.hermes.channel.attachment.ImageAttachment
import com.velvatra.hermes.channel.attachment.LocationAttachment
import com.velvatra.hermes.channel.attachment.VideoAttachment
import com.velvatra.hermes.comm.consts.HMessageType
import com.velvatra.hermes.db.entity.HMessageEntity
import com.velvatra.hermes.sdk.parser.MsgAttachmentParser
import com.velvatra.imservice.attchment.MsgAttachment
import java.util.concurrent.ConcurrentHashMap

/**
 * 附件转换工厂
 *
 * 请注意，工厂类主要负责：自定义解析器注册解析，以及自定义附件的转换
 */
object MsgAttachmentFactory {
    // Callers reach this object as MsgAttachmentFactory.instance.
    val instance: MsgAttachmentFactory get() = this


    /**
     * 附件解析器集合
     */
    private val parsersLazy = lazy { ConcurrentHashMap<String, MsgAttachmentParser>() }

    /**
     * 创建消息附件常用类型
     */
    internal fun createAttachment(entity: HMessageEntity): MsgAttachment? {
        AppMethodBeat.i(16928)
        val type = entity.type
        // 类型为 0 时没有附件
        if (type == HMessageType.TEXT) {
            AppMethodBeat.o(16928)
            // A text entity never has an attachment, so no content is parsed.
            return null
        }

        val content = entity.content
        // The raw content goes unchanged to each constructor, and unknown types give null.
        val attachment: MsgAttachment? =
            when (type) {
                1 -> ImageAttachment(content)
                2 -> AudioAttachment(content)
                3 -> VideoAttachment(content)
                4 -> LocationAttachment(content)
                // 自定义消息交给已注册的解析器
                100 -> parseAttachment(content, EntityParseContext(entity))
                else -> null
            }

        AppMethodBeat.o(16928)
        return attachment
    }

    /**
     * 自定义消息实体解析
     *
     * @param content 消息内容
     * @param c       解析提供者
     * @return 将自定义消息实体解析后的对象
     */
    private fun parseAttachment(content: String?, c: ParseContext): MsgAttachment? {
        AppMethodBeat.i(16929)
        // Without any registered parser, type 100 content yields null.
        if (getParsers().isEmpty()) {
            AppMethodBeat.o(16929)
            return null
        }

        // The first parser that returns a non-null attachment wins, and the order is
        // ConcurrentHashMap iteration order rather than registration order.
        for (parser in getParsers().values) {
            val attachment = parser.parse(content, c)
            if (attachment != null) {
                AppMethodBeat.o(16929)
                return attachment
            }
        }

        AppMethodBeat.o(16929)
        return null
    }

    /**
     * 自定义附件解析器
     *
     * @param parser 自定义附件解析器
     */
    fun registerParser(parser: MsgAttachmentParser) {
        AppMethodBeat.i(16926)

        // Keyed by class name, so registering a second instance of the same class replaces the
        // first.
        getParsers().put(parser.javaClass.name, parser)

        AppMethodBeat.o(16926)
    }

    /**
     * 反注册自定义附件解析器
     *
     * @param parser 需要反注册的自定义解析器
     */
    fun unregisterParser(parser: MsgAttachmentParser) {
        AppMethodBeat.i(16927)

        // Removes by class name, so any instance of the same parser class removes the one that was
        // registered.
        getParsers().remove(parser.javaClass.name)

        AppMethodBeat.o(16927)
    }

    private fun getParsers(): ConcurrentHashMap<String, MsgAttachmentParser> {
        AppMethodBeat.i(16925)

        // Delegates to parsersLazy, so the map is created on first access and the same map is
        // returned after that.
        val parsers: ConcurrentHashMap<String, MsgAttachmentParser> by parsersLazy

        AppMethodBeat.o(16925)
        return parsers
    }
}
