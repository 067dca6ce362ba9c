/*
 * Serializable upgrade reply holding a status code and optional nested upgrade details.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class UpgradeResponse(
    val status: Int = 1,
    val upgrade: UpgradeInfo? = null,
) {
    /**
     * Each field decodes to an empty or zero default when absent.
     */
    @Serializable
    data class UpgradeInfo(
        val upgradeContent: String = "",
        val url: String = "",
        val versionCode: Int = 0,
        val versionCodeStr: String = "",
    ) {
        companion object
    }

    companion object
}
