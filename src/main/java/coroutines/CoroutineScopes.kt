package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** Builds coroutine scopes over a given context. */
object CoroutineScopes {
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
