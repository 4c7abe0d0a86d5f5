package chat.bridge

import com.velvatra.hermes.channel.repository.model.HmSessionInfoExt
import com.velvatra.imservice.IMessage

/**
 * @desc Hermes 会话消息转换下游消息
 */
interface SessionInfoConverter {

    /**
     * @desc 会话信息转换
     * @param message 根据 {@link IMessage} 转换成各个下游消息
     */
    fun convert(downField: Boolean, message: IMessage): HmSessionInfoExt?
}
