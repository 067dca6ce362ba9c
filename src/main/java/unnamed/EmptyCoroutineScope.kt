/*
 * A shared scope built on EmptyCoroutineContext, with no Job or dispatcher, so nothing launched in
 * it can be cancelled through the scope.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

object EmptyCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = EmptyCoroutineContext
}
