package audio.mix

/**
 * 不生效的音频处理回调。
 */
open class NoOpAudioProcessor : AudioProcessor
