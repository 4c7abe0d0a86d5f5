package scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The scheduler that network and disk work subscribes on.
 */
object IoScheduler {
    @JvmStatic
    fun io(): Scheduler = Schedulers.io()
}
