/*
 * Writes the game id and name into the caller's own JSON object, then tracks that object under the
 * action name.
 */
package unnamed

import org.json.JSONObject

/** Hands a game's user action (JS uploadGameAction) on to the event tracking, with the game it came from. */
object ActionDispatcher {
    @JvmStatic
    fun dispatch(action: String, userInfo: JSONObject, gameId: String, gameName: String) {
        userInfo.put(StringDecoder.decode(""), gameId)
        userInfo.put(StringDecoder.decode(""), gameName)
        EventTracker.track(action, userInfo)
    }
}
