/*
 * record logs the ad's position, source type and ecpm as one event, while report separately sends
 * the game id and ad to GameApi; neither calls the other.
 */
package unnamed

import org.json.JSONObject

/** Records a closed ad of an outside game and reports it to the server. */
object AdCloseRecorder {
    @JvmStatic
    fun record(ad: AdRequestInfo) {
        EventTracker.track(StringDecoder.decode(""), JSONObject().apply {
            put(StringDecoder.decode(""), ad.positionId)
            put(StringDecoder.decode(""), ad.adSourceType)
            put(StringDecoder.decode(""), ad.ecpm)
        })
    }

    @JvmStatic
    fun report(gameId: String, ad: AdRequestInfo) {
        GameApi.reportEvent(gameId, ad)
    }
}
