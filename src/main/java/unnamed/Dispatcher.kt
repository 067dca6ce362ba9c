package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The context of the game SDK's background scope. */
fun dispatcher(): CoroutineContext = Dispatchers.Default
