package audio.mix

/**
 * 播放器的混音回调。
 */
interface MixCallback
