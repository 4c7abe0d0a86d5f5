package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ExecutorService

/** Turns an executor into a coroutine dispatcher that runs on its threads. */
object ExecutorDispatchers {
    fun create(executor: ExecutorService): CoroutineDispatcher = executor.asCoroutineDispatcher()
}
