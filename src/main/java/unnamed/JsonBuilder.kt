/*
 * Builds request bodies and parameter maps. The JSON variants start from the app's base JSON and
 * add gameAppId, plus dataKey for a game's own requests. The map variants are fixed two-entry maps
 * built fresh on each call.
 */
package unnamed

import org.json.JSONObject

/**
 * The base body of the game business requests: the app's base parameters (UrlBuilder.buildBaseJson)
 * with the game's app id, and the variants the bridges ask for.
 */
object JsonBuilder {
    fun build(gameAppId: String): JSONObject =
        UrlBuilder.buildBaseJson(AppContextProvider.getContext()).put("gameAppId", gameAppId)

    /** The body (or header) of a game's own requests: its app id and its data key. */
    fun build(appId: String, dataKey: String): JSONObject = build(appId).put("dataKey", dataKey)

    /** The cached gift state a game page asks for, with the game's title. */
    fun buildWithTitle(gameAppId: String, title: String): Map<String, Any> =
        mapOf("gameAppId" to gameAppId, "title" to title)

    /** The request parameters a game page builds for one of its end points. */
    fun buildParams(endPoint: String): Map<String, Any> =
        mapOf("endPoint" to endPoint, "deviceId" to DeviceInfo.getDeviceId())
}
