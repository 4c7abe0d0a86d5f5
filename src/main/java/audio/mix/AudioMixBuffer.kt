/*
 * Holds one byte array as the buffer of an audio mix.
 */
package audio.mix

data class AudioMixBuffer(
    val buffer: ByteArray
)
