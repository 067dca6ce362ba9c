package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx Dispatchers under its obfuscated name: a = Default, e = Main. */
object iw5 {
    @JvmStatic
    fun a(): CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun e(): CoroutineDispatcher = Dispatchers.Main
}
