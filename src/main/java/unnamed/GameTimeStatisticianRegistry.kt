/*
 * Looks up the Koin scope by id and returns its statistician, or null when the scope is gone or
 * holds none.
 */
package unnamed

import com.daltatix.yhyyb.game.bussiness.container.GameTimeStatistician
import org.koin.java.KoinJavaComponent

/** Finds the GameTimeStatistician of a game container by the container's scope id (its toString()). */
object GameTimeStatisticianRegistry {
    @JvmStatic
    fun get(scopeId: String): GameTimeStatistician? =
        KoinJavaComponent.getKoin().getScopeOrNull(scopeId)?.getOrNull<GameTimeStatistician>()
}
