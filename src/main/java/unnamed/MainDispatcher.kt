/*
 * Sealed base for main-thread dispatchers with Delay; immediate must itself be a MainDispatcher.
 */
package unnamed

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
internal sealed class MainDispatcher : MainCoroutineDispatcher(), Delay {
    abstract override val immediate: MainDispatcher
}
