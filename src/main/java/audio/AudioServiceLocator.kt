package audio

/**
 * The audio service (voice room, music) that is playing now, so that recording can refuse to start
 * while one plays. No such service runs in this build, so none is current.
 */
class AudioServiceLocator private constructor() {

    interface AudioService {
        fun isRunning(): Boolean
        fun displayName(): String
    }

    private val current: AudioService? = null

    fun currentService(): AudioService? = current

    companion object {
        private val instance = AudioServiceLocator()

        @JvmStatic
        fun getInstance(): AudioServiceLocator = instance
    }
}
