package player

/**
 * 播放器的监听对象。
 */
interface PlayListener
