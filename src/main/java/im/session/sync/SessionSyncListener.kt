package im.session.sync

import connstate.TimedEvent

/**
 * Told how the session sync goes: DefaultTimeEventC when a sync starts, DefaultTimeEventA when it
 * ended and DefaultTimeEventB when it failed.
 */
interface SessionSyncListener {
    fun onStateChange(sessionSyncState: TimedEvent)
}
