/*
 * Extends OutsideGameBridge so that a sync-task request uploads the card's profile. handleSyncTask
 * turns stored per-card counters into deltas, saves the new baselines and a timestamp through
 * GameBusinessPrefs, then sends everything through GameApi.submitProfile. GameDataCallback takes
 * the reply, answers the AdCallback and, on success, passes the reward info to the bridge
 * listener. Stage and custom actions are ignored.
 */
package unnamed

import com.daltatix.yhyyb.game.bussiness.container.bridge.OutsideGameBridge
import org.json.JSONObject

class GameDataBridge(
    card: CardInfo,
    screen: String,
    listener: OutsideGameBridge.Listener
) : OutsideGameBridge(card, screen, listener) {

    public override fun handleSyncTask(data: JSONObject, callback: AdCallback) {
        val frequency = this.getAccumulatedAdTime()
        val json = data.optString(StringDecoder.decode(""), "")

        val prefs = GameBusinessPrefs

        // Growth against the previously stored value; 0 while nothing has been counted yet
        val groupCounter = prefs.getGroupCounter(cardInfo.name)
        val taskRewardDelta = if (groupCounter == 0) 0 else groupCounter - prefs.getGroupTotal(cardInfo.name)
        // The delta must be read before this write, or it would always be 0. Example: counter 12
        // and stored total 9 give a delta of 3, and 12 becomes the new total.
        prefs.setGroupTotal(groupCounter, cardInfo.name)

        val groupValue = prefs.getGroupValue(cardInfo.name)
        // The second counter pair follows the same scheme. A value of 0 gives a delta of 0 and
        // also sets the stored count to 0 on the next line.
        val adRewardDelta = if (groupValue == 0) 0 else groupValue - prefs.getGroupCount(cardInfo.name)
        prefs.setGroupCount(groupValue, cardInfo.name)
        // Records the time of this sync for the card, in epoch milliseconds.
        prefs.setGroupLong(System.currentTimeMillis(), cardInfo.name)

        GameApi
            .submitProfile(
                cardInfo.name,
                json,
                frequency,
                taskRewardDelta,
                adRewardDelta,
                GameDataCallback(callback, this)
            )
    }

    /**
     * Stage entry, stage leave and custom actions do nothing and never invoke the callback.
     */
    public override fun handleSyncStageEnter(data: JSONObject, callback: AdCallback) {
    }

    public override fun handleSyncStageLeave(data: JSONObject, callback: AdCallback) {
    }

    public override fun handleCustomAction(data: JSONObject, callback: AdCallback) {
    }

    /**
     * Always reports that no free ad is available.
     */
    public override fun isFreeAdAvailable(): Boolean {
        return false
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Holds both the AdCallback and the bridge, so the asynchronous reply can reach each of them.
     */
    class GameDataCallback(
        val callback: AdCallback,
        val bridge: GameDataBridge
    ) : GameApi.Callback<TaskRewardInfo>{
        public override fun onResult(
            succeed: Boolean,
            msg: TaskRewardInfo?,
            errorPage: String?,
            errorMsg: String?
        ) {
            // The callback always gets a result first, with the flag set to 1 on success and 0
            // otherwise, before the listener or the log is used.
            val res = JSONObject().apply {
                put(StringDecoder.decode(""), if (succeed) 1 else 0)
            }
            this@GameDataCallback.callback.callback(res)

            // A success with a null payload goes to the logging branch, so the listener only
            // receives non-null reward info.
            if (succeed && msg != null) {
                this@GameDataCallback.bridge.listener.onSyncTaskSuccess(msg)
            } else {
                AdAnalytics.e(StringDecoder.decode("") + errorPage + StringDecoder.decode("") + errorMsg)
            }
        }
    }
}
