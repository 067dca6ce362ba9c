/*
 * Turns what a game reports into tracked events: each method adds fields to the caller's JSON
 * object and then hands that object to EventTracker.
 */
package unnamed

import org.json.JSONObject

/** Records what an inside game reports about its user and its own extra events, as tracked events. */
object GameDataRecorder {
    @JvmStatic
    fun recordUser(info: JSONObject, once: Boolean) {
        // Writes into the passed object itself, so the caller's info also carries the added flag
        // afterwards.
        info.put(StringDecoder.decode(""), once)
        EventTracker.track(StringDecoder.decode(""), info)
    }

    @JvmStatic
    fun recordExtra(name: String, data: JSONObject, gameName: String, gameTag: String) {
        data.put(StringDecoder.decode(""), gameName)
        data.put(StringDecoder.decode(""), gameTag)
        EventTracker.track(name, data)
    }
}
