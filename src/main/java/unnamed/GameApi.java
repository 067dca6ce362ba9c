/*
 * Wraps each backend call as one POST. A public method packs its arguments into a JSON body with
 * body(), and post() sends it with HttpRequest and turns the answer into the caller's type through
 * a Parser. send() and postFlag() are the variants for calls whose answer data is ignored.
 * AdRequestInfo arguments are nested as their own object by adJson. Most calls are static, and the
 * rest are reached through instance.
 */
package unnamed;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * The game container's backend calls (coins, tasks, rewards, props, the sidebar, the reset page).
 * Each posts its arguments and hands the answer's data, read into the caller's bean, to the callback
 * on the main thread; a failed call answers (false, the bean's empty value, "", the error message).
 */
public class GameApi {
    /**
     * The shared object for the non-static calls, such as fetchReward and the sidebar fetches.
     */
    public static final GameApi instance = new GameApi();

    /** A Java interface, so that Kotlin callers may take the data as nullable or not. */
    public interface Callback<T> {
        /**
         * post always passes an empty code, and msg is empty on success.
         */
        void onResult(boolean success, T data, String code, String msg);
    }

    private interface Parser<T> {
        T parse(JSONObject data);
    }

    private static <T> void post(JSONObject body, Parser<T> parser, T failed, Callback<T> callback) {
        // Every call goes to this same URL, so calls differ only in their bodies.
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), StringDecoder.decode(""), StringDecoder.decode(""));
        HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(body)
                .onSuccess(data -> {
                    // A null callback drops the answer, which is how send() posts without waiting.
                    if (callback != null) {
                        callback.onResult(true, parser.parse(data), "", "");
                    }
                })
                .onError(error -> {
                    if (callback != null) {
                        // An error with no message gives an empty msg rather than null.
                        String msg = error != null && error.getMessage() != null ? error.getMessage() : "";
                        callback.onResult(false, failed, "", msg);
                    }
                })
                .build()
                .execute();
    }

    private static void send(JSONObject body) {
        // Fire-and-forget: with no callback, the parser and fallback are never used.
        post(body, data -> Boolean.TRUE, Boolean.FALSE, null);
    }

    private static void postFlag(JSONObject body, Callback<Boolean> callback) {
        // The answer data is ignored, so any success counts as true.
        post(body, data -> Boolean.TRUE, Boolean.FALSE, callback);
    }

    private static JSONObject body(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            // Reads alternating key and value pairs: body("name", "a", "lat", 1.0) gives
            // {"name":"a","lat":1.0}. A trailing key with no value is skipped, and every key must
            // be a String or the cast throws.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                Object value = keysAndValues[i + 1];
                json.put((String) keysAndValues[i], value instanceof AdRequestInfo ? adJson((AdRequestInfo) value) : value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONObject adJson(AdRequestInfo ad) throws JSONException {
        // A fixed set of nine ad fields, nested under the argument's key.
        return new JSONObject()
                .put("positionId", ad.getPositionId())
                .put("gamePositionId", ad.getGamePositionId())
                .put("sourceId", ad.getSourceId())
                .put("ecpm", ad.getEcpm())
                .put("sessionId", ad.getSessionId())
                .put("adCodeId", ad.getAdCodeId())
                .put("adSourceType", ad.getAdSourceType())
                .put("isSameResource", ad.isSameResource())
                .put("sourceType", ad.getSourceType());
    }

    // ---- game and task state ----

    public static void fetchCoinInfo(String name, double lat, double lng, boolean isOldUser, Callback<CardInfo.Config> callback) {
        post(body("name", name, "lat", lat, "lng", lng, "isOldUser", isOldUser), CardInfo.Config.Parser::parse, null, callback);
    }

    public static void submitProfile(String name, String counter, float adTime, int taskDelta, int adDelta,
                                     Callback<TaskRewardInfo> callback) {
        post(body("name", name, "counter", counter, "adTime", adTime, "taskDelta", taskDelta, "adDelta", adDelta),
                TaskRewardInfo.Parser::parse, null, callback);
    }

    public static void submitProfileWithCoords(String name, String counter, float adTime, int taskDelta, int adDelta,
                                               double bannerTime, double interstitialTime, Callback<TaskRewardInfo> callback) {
        // The same fields as submitProfile plus the two ad-time values.
        post(body("name", name, "counter", counter, "adTime", adTime, "taskDelta", taskDelta, "adDelta", adDelta,
                "bannerTime", bannerTime, "interstitialTime", interstitialTime), TaskRewardInfo.Parser::parse, null, callback);
    }

    public static void fetchStats(Callback<GearState> callback) {
        // Missing fields fall back to false and 0, while a failed call answers null rather than an
        // empty GearState.
        post(body(), data -> new GearState(data.optBoolean("showCursor", false), data.optInt("gearOneWithdrawCount", 0)),
                null, callback);
    }

    public static void fetchRank(String name, Callback<ShowConfig> callback) {
        post(body("name", name), ShowConfig.Companion::parse, null, callback);
    }

    public static void fetchRankByName(String name, Callback<ShowConfig> callback) {
        // The same body as fetchRank plus byName set to true.
        post(body("name", name, "byName", true), ShowConfig.Companion::parse, null, callback);
    }

    public static void fetchRanking(int page, int size, Callback<ReelConfig> callback) {
        post(body("page", page, "size", size), ReelConfig.Parser::parse, null, callback);
    }

    public static void fetchLong(long id, Callback<Long> callback) {
        // An answer without "value" gives 0, while a failed call gives null, so callers can tell
        // the two apart.
        post(body("id", id), data -> data.optLong("value", 0L), null, callback);
    }

    // ---- reports ----

    public static void postStringLogged(String value) {
        send(body("value", value));
    }

    public static void postStringField(String name) {
        send(body("name", name));
    }

    public static void postNamedLong(String name, long value) {
        send(body("name", name, "value", value));
    }

    public static void postStringDouble(String name, double value) {
        send(body("name", name, "value", value));
    }

    public static void reportEvent(String gameName, AdRequestInfo ad) {
        // The ad goes in through adJson as a nested object.
        send(body("gameName", gameName, "ad", ad));
    }

    public static void postStringListFlag(List<String> ids, boolean flag, Callback<Boolean> callback) {
        postFlag(body("ids", new JSONArray(ids), "flag", flag), callback);
    }

    public static void postIntFlag(int value, Callback<Boolean> callback) {
        postFlag(body("value", value), callback);
    }

    public static void submitFlag(int value, int adType, Callback<Boolean> callback) {
        postFlag(body("value", value, "adType", adType), callback);
    }

    public static void postRecordFlag(String name, AdRequestInfo ad, String taskValue, Callback<Boolean> callback) {
        postFlag(body("name", name, "ad", ad, "taskValue", taskValue), callback);
    }

    public void postRequestInfo(AdRequestInfo ad) {
        send(body("ad", ad));
    }

    // ---- rewards ----

    public static void postScoreRequest(String name, double score, int sceneType, Callback<ShopItem> callback) {
        post(body("name", name, "score", score, "sceneType", sceneType), ShopItem.Factory::parse, null, callback);
    }

    public static void requestWithRecord(String name, AdRequestInfo ad, long recordId, Callback<RewardInfo> callback) {
        post(body("name", name, "ad", ad, "recordId", recordId), RewardInfo.Parser::parse, null, callback);
    }

    public static void requestWithKind(String name, AdRequestInfo ad, long rewardId, Callback<RewardInfo> callback) {
        post(body("name", name, "ad", ad, "rewardId", rewardId), RewardInfo.Parser::parse, null, callback);
    }

    public static void requestWithSession(String name, AdRequestInfo ad, long cashId, Callback<RewardInfo> callback) {
        post(body("name", name, "ad", ad, "cashId", cashId), RewardInfo.Parser::parse, null, callback);
    }

    public static void requestWithRecordOnly(AdRequestInfo req, long recordValue, Callback<RewardInfo> callback) {
        // The only reward call whose body carries no name.
        post(body("ad", req, "recordValue", recordValue), RewardInfo.Parser::parse, null, callback);
    }

    public void fetchReward(String name, Callback<RewardResult> callback) {
        // On failure the callback gets whatever RewardResult's parser makes of null, not null
        // itself.
        post(body("name", name), RewardResult.Companion::parse, RewardResult.Companion.parse(null), callback);
    }

    // ---- the red-packet sidebar ----

    public void fetchIntBoolPair(Callback<Pair<Integer, Boolean>> callback) {
        // Missing fields give (0, false), the same pair a failed call answers.
        post(body(), data -> new Pair<>(data.optInt("count", 0), data.optBoolean("enabled", false)),
                new Pair<>(0, false), callback);
    }

    public void fetchDoubleIntPair(Callback<Pair<Double, Integer>> callback) {
        post(body(), data -> new Pair<>(data.optDouble("amount", 0.0), data.optInt("count", 0)),
                new Pair<>(0.0, 0), callback);
    }

    public void fetchGiftList(Callback<List<Item>> callback) {
        post(body(), data -> {
            List<Item> items = new ArrayList<>();
            JSONArray array = data.optJSONArray("items");
            // A missing array gives an empty list, and entries the Item parser returns as null are
            // skipped. A failed call answers an immutable empty list.
            for (int i = 0; array != null && i < array.length(); i++) {
                Item item = Item.Companion.parse(array.optJSONObject(i));
                if (item != null) items.add(item);
            }
            return items;
        }, Collections.emptyList(), callback);
    }

    public void fetchBanner(Callback<Banner2> callback) {
        post(body(), Banner2.Companion::parse, null, callback);
    }

    public void fetchTask(Callback<TaskModule> callback) {
        post(body(), TaskModule.Companion::parse, null, callback);
    }

    public void fetchNotice(String gameId, Callback<Notice> callback) {
        post(body("gameId", gameId), Notice.Companion::parse, null, callback);
    }

    public static void fetchInvite(String code, double ecpm, Callback<Invite> callback) {
        post(body("code", code, "ecpm", ecpm), Invite.Companion::parse, null, callback);
    }
}
