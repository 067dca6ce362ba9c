/*
 * Serializable status code that defaults to -1 when the input omits it.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class StatusData(val status: Int = -1)
