/*
 * Returns null either when no Koin scope has that id or when that scope cannot give a PageTracker.
 * find and getTracker do exactly the same.
 */
package unnamed

import org.koin.java.KoinJavaComponent

/** Finds the PageTracker of a game container by the container's scope id (its toString()). */
object PageTrackerRegistry {
    @JvmStatic
    fun get(scopeId: String): PageTracker? =
        KoinJavaComponent.getKoin().getScopeOrNull(scopeId)?.getOrNull<PageTracker>()

    @JvmStatic
    fun find(scopeId: String): PageTracker? = get(scopeId)

    @JvmStatic
    fun getTracker(scopeId: String): PageTracker? = get(scopeId)
}
