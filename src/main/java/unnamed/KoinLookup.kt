/*
 * Looks up an EffectPlayer from the Koin scope with the given id.
 */
package unnamed

import org.koin.java.KoinJavaComponent

object KoinLookup {
    // 在指定id的作用域中查找EffectPlayer实例，作用域不存在时返回null
    fun findScope(id: String): EffectPlayer? {
        val playerScope = KoinJavaComponent.getKoin().getScopeOrNull(id) ?: return null
        return playerScope.get()
    }
}
