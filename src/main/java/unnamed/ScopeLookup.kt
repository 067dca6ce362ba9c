/*
 * Finds a Koin scope by name and gets its ScopedService. If no such scope exists, it logs a
 * message and returns null.
 */
package unnamed

import org.koin.java.KoinJavaComponent

fun resolve(scopeName: String): ScopedService? =
    KoinJavaComponent.getKoin()
        .getScopeOrNull(scopeName)
            ?.get<ScopedService>(ScopedService::class, null, null)
        ?: run {
            GameLog.e(StringDecryptor.decrypt(""))
            null
        }
