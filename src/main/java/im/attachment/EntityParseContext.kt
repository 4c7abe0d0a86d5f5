/*
 * Parse context that wraps a message entity; only code in the same module can construct it.
 */
package im.attachment

import com.velvatra.hermes.db.entity.HMessageEntity

class EntityParseContext internal constructor(
    /**
     * 消息实体
     */
    val msgEntity: HMessageEntity
) : ParseContext
