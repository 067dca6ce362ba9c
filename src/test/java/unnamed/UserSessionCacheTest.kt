/*
 * Writes values through the UserSessionCache singleton and reads them from a fresh instance made
 * through the non-public constructor with reflection, bypassing getInstance. This shows that each
 * value is read back from storage rather than held in memory.
 */
package unnamed

import com.daltatix.yhyyb.AppSandbox
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The session's state lives in its MMKV store: a new instance reads what the last one wrote.
 * (The store's keys are hidden strings, so its values share one key: each is read back in turn.)
 */
class UserSessionCacheTest : AppSandbox() {

    private fun newInstance(): UserSessionCache =
        UserSessionCache::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    @Test
    fun stateSurvivesANewInstance() {
        val cache = UserSessionCache.getInstance()
        cache.setUserToken("token-1")
        assertEquals("token-1", newInstance().userToken)

        cache.addSearchHistory("first")
        cache.addSearchHistory("second")
        // Newest first: the later search comes first.
        assertEquals(listOf("second", "first"), newInstance().searchHistory)

        cache.incrementLaunchCount()
        cache.incrementLaunchCount()
        assertEquals(2, newInstance().launchCount)

        cache.setBalance(12.5)
        assertEquals(12.5, newInstance().balance, 0.0)
    }
}
