package audio.mix

/**
 * 音频处理回调。
 */
interface AudioProcessor
