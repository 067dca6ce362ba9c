package unnamed

import com.daltatix.yhyyb.game.bussiness.container.bridge.OutsideGameBridge
import org.json.JSONObject

class GameDataBridge(
    card: CardInfo,
    screen: String,
    listener: OutsideGameBridge.Listener
) : OutsideGameBridge(card, screen, listener) {

    public override fun onSyncTask(data: JSONObject, callback: AdCallback) {
        val frequency = this.storedAdTime
        val json = data.optString(StringDecoder.decode(""), "")

        val prefs = GameBusinessPrefs

        // Growth against the previously stored value; 0 while nothing has been counted yet
        val groupCounter = prefs.getGroupCounter(getCardInfo().name)
        val taskRewardDelta = if (groupCounter == 0) 0 else groupCounter - prefs.getGroupTotal(getCardInfo().name)
        prefs.setGroupCounter(groupCounter, getCardInfo().name)

        val groupValue = prefs.getGroupValue(getCardInfo().name)
        val adRewardDelta = if (groupValue == 0) 0 else groupValue - prefs.getGroupCount(getCardInfo().name)
        prefs.setGroupValue(groupValue, getCardInfo().name)
        prefs.setGroupTimestamp(System.currentTimeMillis(), getCardInfo().name)

        GameApi
            .submitProfile(
                getCardInfo().name,
                json,
                frequency,
                taskRewardDelta,
                adRewardDelta,
                GameDataCallback(callback, this)
            )
    }

    public override fun handleJsNotify(data: JSONObject, callback: AdCallback) {
    }

    public override fun handleJsRequest(data: JSONObject, callback: AdCallback) {
    }

    public override fun handleJsQuery(data: JSONObject, callback: AdCallback) {
    }

    public override fun isFreeAdAvailable(): Boolean {
        return false
    }

    public override fun onRelease() {
        super.onRelease()
    }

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
            val res = JSONObject().apply {
                put(StringDecoder.decode(""), if (succeed) 1 else 0)
            }
            this@GameDataCallback.callback.callback(res)

            if (succeed && msg != null) {
                this@GameDataCallback.bridge.getListener().onSyncTaskSuccess(msg)
            } else {
                AdAnalytics.e(StringDecoder.decode("") + errorPage + StringDecoder.decode("") + errorMsg)
            }
        }
    }
}
