package unnamed

import org.koin.java.KoinJavaComponent

fun resolve(scopeName: String): ScopedService? =
    KoinJavaComponent.e()
        .H(scopeName)
            ?.p<ScopedService>(ScopedService::class, null, null)
        ?: run {
            GameLog.e(StringDecryptor.decrypt(""))
            null
        }
