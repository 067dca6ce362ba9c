/*
 * Turns backend JSON objects into beans: login answers by hand, key by key, and the others through
 * Gson by field name. Every parser returns null for a null object.
 */
package unnamed;

import com.blankj.utilcode.util.GsonUtils;

import org.json.JSONObject;

/** Reads the backend's answers into the beans ApiClient hands on. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static LoginInfo parseLoginInfo(JSONObject json) {
        if (json == null) return null;
        LoginInfo info = new LoginInfo();
        info.userId = json.optLong("userId", 0L);
        info.token = json.optString("token", "");
        JSONObject extra = json.optJSONObject("extra");
        // extra is never left null: a missing value, or one that is not an object, becomes an
        // empty object.
        info.extra = extra != null ? extra : new JSONObject();
        info.balance = json.optDouble("balance", 0.0D);
        info.avatar = json.optString("avatar", "");
        info.nickname = json.optString("nickname", "");
        info.wechatOpenId = json.optString("wechatOpenId", "");
        info.wechatUnionId = json.optString("wechatUnionId", "");
        info.name = json.optString("name", "");
        info.remark = json.optString("remark", "");
        info.tag = json.optString("tag", "");
        JSONObject reward = json.optJSONObject("rewardState");
        // Without a rewardState object, the LoginInfo default (inactive, all zeros) stays.
        if (reward != null) {
            info.rewardState = new RewardState(reward.optBoolean("active", false), reward.optLong("balanceTime", 0L),
                    reward.optLong("totalTime", 0L), reward.optInt("type", 0));
        }
        info.member = json.optBoolean("member", false);
        info.signedIn = json.optBoolean("signedIn", false);
        info.loggedIn = json.optBoolean("loggedIn", false);
        // A missing scaleFactor reads as 1, not 0.
        info.scaleFactor = json.optDouble("scaleFactor", 1.0D);
        info.wxUserId = json.optString("wxUserId", "");
        info.aliUserId = json.optString("aliUserId", "");
        info.gameName = json.optString("gameName", "");
        info.gamePid = json.optString("gamePid", "");
        return info;
    }

    public static RecentlyPlayBean parseRecentlyPlay(JSONObject json) {
        // Goes through the JSON text because GsonUtils parses strings; a missing key leaves
        // hasRedBag false.
        return json == null ? null : GsonUtils.fromJson(json.toString(), RecentlyPlayBean.class);
    }

    public static GameBean parseGameBean(JSONObject json) {
        return json == null ? null : GsonUtils.fromJson(json.toString(), GameBean.class);
    }

    public static PagedRecordInfo parseVuInfo(JSONObject json) {
        return json == null ? null : GsonUtils.fromJson(json.toString(), PagedRecordInfo.class);
    }
}
