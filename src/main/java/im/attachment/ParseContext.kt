package im.attachment

/**
 * 消息解析提供者
 */
interface ParseContext
