/*
 * Keeps the current connection state, starting at IdleState, and tells each registered observer
 * when setState changes it.
 */
package connstate

import java.util.concurrent.CopyOnWriteArrayList

abstract class StateHolder {
    private var state: ConnState = IdleState
    private val observers: MutableList<StateObserver> = CopyOnWriteArrayList()

    open fun getState(): ConnState = state

    open fun addObserver(observer: StateObserver) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    open fun removeObserver(observer: StateObserver) {
        observers.remove(observer)
    }

    open fun setState(state: ConnState) {
        // Repeated singletons are silent, but each new ErrorState differs by identity, so it
        // always notifies.
        val changed = this.state != state
        this.state = state
        if (changed) {
            observers.forEach { it.onStateChanged(state) }
        }
    }
}
