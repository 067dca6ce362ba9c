/*
 * Wraps each server endpoint the app calls in a static method. Each method builds a JSON request
 * body, sends it through the HttpRequest builder (POST everywhere except two GET calls) and turns
 * the JSON answer into a typed value for a LoginCallback. Every URL comes from UrlBuilder.build,
 * which joins three parts: the host returned by AdConfigConstants.selectHost() at call time, the
 * shared apiPath prefix, and a per-method segment from StringDecoder.decode. Answers are read in
 * one of four ways: kotlinx serialization through a type's Companion serializer, a Gson instance
 * built per answer around GsonExcludeNullFactory, a ResponseParser helper, or direct optX reads on
 * the JSONObject. Callbacks receive a success flag, the data, a decoded message string and, where
 * the method passes it on, the error text. The class keeps no state of its own beyond apiPath;
 * fetchAndCacheString also reads and sets a guide flag held in UserSessionCache.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltatix.yhyyb.bean.GameV2BannerBean;
import com.daltatix.yhyyb.bean.GameV2Bean;
import com.daltatix.yhyyb.bean.GameV2CategoryAreaResBean;
import com.daltatix.yhyyb.bean.GameV2CategoryResBean;
import com.daltatix.yhyyb.bean.GameV2CenterBean;
import com.daltatix.yhyyb.bean.GameV2ClassificationResBean;
import com.daltatix.yhyyb.bean.GameV2RecentPlayBean;
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean;
import com.daltatix.yhyyb.bean.GameWidgetResBean;
import com.daltatix.yhyyb.bean.LastGameDetail;
import com.daltatix.yhyyb.bean.WelfareCenterNotificationBean;
import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean;
import com.daltatix.yhyyb.utils.GsonExcludeNullFactory;
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils;
import com.yao.guang.base.beans.ali.AliLoginResult;
import com.yao.guang.base.beans.wx.WxLoginResult;

import java.util.List;

import kotlinx.serialization.KSerializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Decoded once when the class is loaded and reused by every method as the middle part of the
     * URL, between the host and the method's own segment. Changing it moves every endpoint at
     * once, including the ones reached through postForBean.
     */
    private final static String apiPath = StringDecoder.decode("");

    /**
     * Posts an empty JSON object and reads one number from the answer with optDouble. Once the
     * request succeeds, the callback gets true even if the field is missing. A null answer, an
     * absent field and a non-numeric field all give 0.0, so callers cannot tell a real zero from a
     * missing value.
     */
    public static void fetchDoubleValue(@NonNull LoginCallback<Double> callback) {
        // selectHost() is called on each request rather than stored, so a host change elsewhere
        // applies to the next call of any method here without further work.
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        // The chain sets URL, verb, body and both result lambdas before build(). execute() is the
        // last step in every method of the class, so any new builder option has to go before
        // build().
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    // Worked case: an answer holding 2.5 under the decoded key gives 2.5. An
                    // answer without that key gives 0.0, and a numeric string such as "2.5" is
                    // coerced to 2.5 by optDouble.
                    double value = result != null ? result.optDouble(StringDecoder.decode(""), 0.0) : 0.0;
                    callback.onResult(true, value, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    // error may arrive null, so the message falls back to an empty string instead
                    // of throwing. getMessage() itself may still return null, so the fourth
                    // callback argument can be null on this path.
                    String msg = error != null ? error.getMessage() : "";
                    // Failure passes null as data, so callers that unbox the Double must check the
                    // first argument before touching the value.
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Requests the event configuration with an empty body and decodes the whole answer into
     * EventConfig with kotlinx serialization. Before decoding, the answer is checked for null and
     * for holding at least one key.
     */
    public static void fetchEventConfig(@NonNull LoginCallback<EventConfig> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    // An empty object {} has length() 0 and is reported as failure with null data.
                    // It is never decoded, so callers never receive an EventConfig built only from
                    // serializer defaults.
                    if (result != null && result.length() > 0) {
                        String jsonStr = result.toString();
                        // decodeFromString needs text, so the org.json tree is first turned back
                        // into a string. The Json instance comes from
                        // KotlinxSerializationUtils.INSTANCE, so its configuration governs every
                        // kotlinx decode in the class. A decoding exception is not caught inside
                        // this lambda.
                        EventConfig bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(EventConfig.Companion.serializer(), jsonStr);
                        callback.onResult(true, bean, StringDecoder.decode(""), "");
                    } else {
                        callback.onResult(false, null, StringDecoder.decode(""), "");
                    }
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Sends a body with one fixed field set to 1 and decodes the full answer as RecentPlayData.
     * The caller passes nothing, so every call sends the same body.
     */
    public static void fetchRecentPlayData(@NonNull LoginCallback<RecentPlayData> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        // JSONObject.put is the only call in this try that can throw. On that path the callback
        // gets false with the exception text, and the early return means no request is sent.
        try {
            request.put(StringDecoder.decode(""), 1);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    // The answer is serialized back to text and decoded without an emptiness
                    // check, so an empty object reaches RecentPlayData's serializer as-is.
                    String jsonStr = result.toString();
                    RecentPlayData bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(RecentPlayData.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Reads one boolean from the answer. A null answer gives (false, false), while an answer
     * missing the field gives (true, false). Only the first argument tells whether the server
     * answered.
     */
    public static void fetchBooleanValue(@NonNull LoginCallback<Boolean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(result -> {
                    if (result != null) {
                        // optBoolean also accepts the strings "true" and "false", ignoring case,
                        // and falls back to false for any other value or for an absent key.
                        callback.onResult(true, result.optBoolean(StringDecoder.decode(""), false), StringDecoder.decode(""), "");
                    } else {
                        callback.onResult(false, false, StringDecoder.decode(""), "");
                    }
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    // Every path of this method passes a non-null Boolean as data (false on error
                    // and on a null answer), so callers unboxing it never meet null here.
                    callback.onResult(false, false, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts a card identifier, page number and page size under three decoded keys and decodes the
     * answer as PageResult. The three values are written as given: no range check is made, so page
     * 0 or a negative size reaches the server unchanged.
     */
    public static void fetchPageResult(int pageNo, int pageSize, String cardId, @NonNull LoginCallback<PageResult> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        try {
            // A null cardId makes Android's JSONObject.put remove the key instead of storing null,
            // so the body then carries only the two paging numbers. An exception in any of the
            // three puts reports failure and stops before the request.
            request.put(StringDecoder.decode(""), cardId);
            request.put(StringDecoder.decode(""), pageNo);
            request.put(StringDecoder.decode(""), pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    // Decoded through the shared kotlinx Json instance. The answer object is used
                    // directly here, with no null or emptiness check before toString().
                    String jsonStr = result.toString();
                    PageResult bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(PageResult.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                }).build();
        httpRequest.execute();
    }

    /**
     * Empty-body request whose full answer becomes an EntranceInfo. Its shape matches postForBean,
     * but it builds its own chain with its own decoded segment.
     */
    public static void fetchEntranceInfo(@NonNull LoginCallback<EntranceInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    EntranceInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(EntranceInfo.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Sends an empty body and hands the raw answer to ResponseParser.parseLoginInfo. Success is
     * decided by whether that parser returns a non-null LoginInfo, so a delivered answer the
     * parser rejects is reported as failure with null data.
     */
    public static void fetchLoginInfo(@NonNull LoginCallback<LoginInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    LoginInfo loginInfo = ResponseParser.parseLoginInfo(response);
                    // The message text is chosen by parse outcome and then decoded, so success and
                    // parse failure each carry their own decoded string. The error text stays
                    // empty because no exception occurred.
                    callback.onResult(loginInfo != null, loginInfo, StringDecoder.decode(loginInfo != null ? "" : ""), "");
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Same guarded kotlinx decode as the event-config call, targeting PageViewInfo. A null or
     * key-less answer fails without decoding and passes an empty error text.
     */
    public static void fetchPageViewInfo(
            @NonNull LoginCallback<PageViewInfo> callback
    ) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    if (result != null && result.length() > 0) {
                        String jsonStr = result.toString();
                        // Decoding only runs after the length check above, so PageViewInfo's
                        // serializer sees an answer with at least one key.
                        PageViewInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(PageViewInfo.Companion.serializer(), jsonStr);
                        callback.onResult(true, bean, StringDecoder.decode(""), "");
                    } else {
                        callback.onResult(false, null, StringDecoder.decode(""), "");
                    }
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * The callback may be null here: every use of it is wrapped in a null check, and the request
     * is still sent when it is null. The body carries fixed values 1 and 20 under two decoded
     * keys.
     */
    public static void fetchRecentlyPlay(LoginCallback<RecentlyPlayBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject request = new JSONObject();
        try {
            // The two fixed numbers are written under their keys in this order. No argument feeds
            // them, so changing them changes what every caller of this method receives.
            request.put(StringDecoder.decode(""), 1);
            request.put(StringDecoder.decode(""), 20);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(response -> {
                    if (callback != null) {
                        // Parsing happens only when a callback exists, so with a null callback the
                        // answer is received and dropped. ResponseParser.parseRecentlyPlay's null
                        // result alone sets the success flag.
                        RecentlyPlayBean recentlyPlayBean = ResponseParser.parseRecentlyPlay(response);
                        callback.onResult(recentlyPlayBean != null, recentlyPlayBean, StringDecoder.decode(recentlyPlayBean != null ? "" : ""), "");
                    }
                })
                .onError(error-> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty body; the full answer is decoded into QuotaInfo. There is no emptiness check, so an
     * empty object goes straight to the serializer, and QuotaInfo's field rules decide whether the
     * decode succeeds or throws inside the lambda.
     */
    public static void fetchQuotaInfo(
            @NonNull LoginCallback<QuotaInfo> callback
    ) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    QuotaInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(QuotaInfo.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding HomeWidgetInfo through the shared kotlinx Json instance. Failure
     * data is null, with the error message passed on.
     */
    public static void fetchHomeWidgetInfo(
            @NonNull LoginCallback<HomeWidgetInfo> callback
    ) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    // The Companion serializer is generated for HomeWidgetInfo, so renaming its
                    // fields changes which answer keys are read here.
                    HomeWidgetInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(HomeWidgetInfo.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Guarded decode into ZoneInfo: a null answer or an object with zero keys gives (false, null)
     * and skips the serializer.
     */
    public static void fetchZoneInfo(@NonNull LoginCallback<ZoneInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    if (result != null && result.length() > 0) {
                        String jsonStr = result.toString();
                        ZoneInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(ZoneInfo.Companion.serializer(), jsonStr);
                        callback.onResult(true, bean, StringDecoder.decode(""), "");
                    } else {
                        callback.onResult(false, null, StringDecoder.decode(""), "");
                    }
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding ProductCard with no check of the answer before toString().
     */
    public static void fetchProductCard(@NonNull LoginCallback<ProductCard> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    ProductCard bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(ProductCard.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding TaskStatusInfo. It follows the same path as ProductCard, apart from
     * its own segment and target type.
     */
    public static void fetchTaskStatusInfo(@NonNull LoginCallback<TaskStatusInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    TaskStatusInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(TaskStatusInfo.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error-> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Builds the same three-field body as fetchPageResult (cardId, pageNo, pageSize) but decodes
     * the answer as OutsideGameSearchPage. Each method decodes its own segment, so the two can
     * reach different endpoints with identical bodies.
     */
    public static void fetchCardPageInfo(int pageNo, int pageSize, String cardId, @NonNull LoginCallback<OutsideGameSearchPage> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        try {
            // A null cardId removes the key rather than writing JSON null. Paging values go in as
            // ints exactly as passed.
            request.put(StringDecoder.decode(""), cardId);
            request.put(StringDecoder.decode(""), pageNo);
            request.put(StringDecoder.decode(""), pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    OutsideGameSearchPage bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(OutsideGameSearchPage.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Sends one string under a decoded key and decodes a SearchResponse. A null param removes the
     * key, leaving an empty body that is still posted.
     */
    public static void fetchKeyValueInfo(String param, @NonNull LoginCallback<SearchResponse> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        try {
            request.put(StringDecoder.decode(""), param);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    SearchResponse bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(SearchResponse.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Guarded decode into UpgradeResponse. An empty object means failure with null data and an
     * empty error text, which callers can tell apart from a network error only through that fourth
     * argument.
     */
    public static void fetchUpgradeResponse(@NonNull LoginCallback<UpgradeResponse> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    if (result != null && result.length() > 0) {
                        String jsonStr = result.toString();
                        UpgradeResponse bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(UpgradeResponse.Companion.serializer(), jsonStr);
                        callback.onResult(true, bean, StringDecoder.decode(""), "");
                    } else {
                        callback.onResult(false, null, StringDecoder.decode(""), "");
                    }
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding GameList through kotlinx serialization, with no emptiness check.
     */
    public static void fetchGameList(@NonNull LoginCallback<GameList> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    GameList bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(GameList.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * StringUtils.isEmpty is true for both null and "", so in either case the body stays empty
     * instead of holding a blank value. The answer is decoded with Gson into LastGameDetail.
     */
    public static void fetchLastGameDetail(String param, @NonNull LoginCallback<LastGameDetail> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        try {
            if (!StringUtils.isEmpty(param)) {
                request.put(StringDecoder.decode(""), param);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest =
                HttpRequest.create(AppContextProvider.getContext())
                        .url(url)
                        .method(Request.Method.POST)
                        .body(request)
                        .onSuccess(result -> {
                            // Unlike the other guarded methods, a null or empty answer here is
                            // reported as success with null data. Callers must treat (true, null)
                            // as "no detail" rather than as an error.
                            if (result != null && result.length() > 0) {
                                String jsonStr = result.toString();
                                // A new GsonBuilder and a new inner Gson are made for every
                                // answer. The inner Gson is given to GsonExcludeNullFactory, which
                                // is registered as a type adapter factory; nothing is kept between
                                // calls.
                                LastGameDetail bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                                        .fromJson(jsonStr, LastGameDetail.class);
                                callback.onResult(true, bean, StringDecoder.decode(""), "");
                            } else {
                                callback.onResult(true, null, StringDecoder.decode(""), "");
                            }
                        })
                        .onError(error  -> {
                            String msg = error != null ? error.getMessage() : "";
                            callback.onResult(false, null, StringDecoder.decode(""), msg);
                        })
                        .build();
        httpRequest.execute();
    }

    /**
     * Sends one string under a decoded key and decodes the answer into GameV2Bean with a freshly
     * built Gson. A null param removes the key.
     */
    public static void fetchGameV2Bean(String param, @NonNull LoginCallback<GameV2Bean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        try {
            request.put(StringDecoder.decode(""), param);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    // The Gson setup is rebuilt on each answer, as in the other Gson-based calls,
                    // so any change to GsonExcludeNullFactory affects all of them at once.
                    GameV2Bean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2Bean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding ZoneConfig through kotlinx serialization. Failure data is null.
     */
    public static void fetchZoneConfig(@NonNull LoginCallback<ZoneConfig> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    ZoneConfig bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(ZoneConfig.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * userId goes under one decoded key. A JSONException from put is caught and ignored, so the
     * request goes out whatever happens while building the body. The callback may be null and is
     * checked before each use.
     */
    public static void fetchGameBean(String userId, LoginCallback<GameBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), userId);
        } catch (JSONException e) {}
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response  -> {
                    if (callback != null) {
                        GameBean gameBean = ResponseParser.parseGameBean(response);
                        // ResponseParser.parseGameBean decides success: a null result gives
                        // (false, null) and picks the failure message, and a non-null bean gives
                        // true.
                        callback.onResult(gameBean != null, gameBean, StringDecoder.decode(gameBean != null ? "" : ""), "");
                    }
                })
                .onError(error  -> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts a card id, paging numbers, an optional card type and a fixed false flag, then decodes
     * a PayloadWrapper. Worked case: cardId 12, pageNo 1, pageSize 20, cardType "" gives four
     * fields: three numbers and false.
     */
    public static void fetchPayloadWrapper(long cardId, int pageNo, int pageSize, @NonNull String cardType, @NonNull LoginCallback<PayloadWrapper> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        try {
            // cardId is a long and goes through put(String, long), so large ids are written in
            // full in the JSON text.
            request.put(StringDecoder.decode(""), cardId);
            request.put(StringDecoder.decode(""), pageNo);
            request.put(StringDecoder.decode(""), pageSize);
            // The card type is only added when it is neither null nor empty. The @NonNull
            // annotation does not stop a null at run time, and this check covers that case too.
            if (!StringUtils.isEmpty(cardType)) {
                request.put(StringDecoder.decode(""), cardType);
            }
            // The last field is always false, whatever the arguments.
            request.put(StringDecoder.decode(""), false);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    PayloadWrapper bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(PayloadWrapper.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();

        httpRequest.execute();
    }

    /**
     * Paging request parsed by ResponseParser.parseVuInfo with retry settings 10000, 1, 1.0F. A
     * JSONException while building the body is ignored and the request still goes out; the
     * callback may be null.
     */
    public static void fetchPagedRecords(int pageNo, int pageSize, LoginCallback<PagedRecordInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), pageNo);
            params.put(StringDecoder.decode(""), pageSize);
        } catch (JSONException e) {}
        // The retry policy set in this chain is the same RequestRetryPolicy(10000, 1, 1.0F) used
        // by the login, sync and report calls in this class.
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response  -> {
                    if (callback != null) {
                        // The local named loginInfo holds a PagedRecordInfo. Only whether it is
                        // non-null sets the success flag and chooses the decoded message.
                        PagedRecordInfo loginInfo = ResponseParser.parseVuInfo(response);
                        callback.onResult(loginInfo != null, loginInfo, StringDecoder.decode(loginInfo != null ? "" : ""), "");
                    }
                })
                .onError(error  -> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .retryPolicy(new RequestRetryPolicy(10000, 1, 1.0F))
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call whose answer is decoded by Gson into WelfareCenterNotificationBean, with a
     * new Gson setup built per answer.
     */
    public static void fetchWelfareNotification(@NonNull LoginCallback<WelfareCenterNotificationBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    // Gson's fromJson on this class relies on reflection over
                    // WelfareCenterNotificationBean's fields, so field names in that bean map to
                    // answer keys.
                    WelfareCenterNotificationBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, WelfareCenterNotificationBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Same Gson path as the notification call, producing WelfareCenterWidgetBean from the full
     * answer.
     */
    public static void fetchWelfareWidget(@NonNull LoginCallback<WelfareCenterWidgetBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    WelfareCenterWidgetBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, WelfareCenterWidgetBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Guarded kotlinx decode into GameRound: a null answer or an empty object gives (false, null)
     * without reaching the serializer.
     */
    public static void fetchGameRound(@NonNull LoginCallback<GameRound> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    if (result != null && result.length() > 0) {
                        String jsonStr = result.toString();
                        GameRound bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(GameRound.Companion.serializer(), jsonStr);
                        callback.onResult(true, bean, StringDecoder.decode(""), "");
                    } else {
                        callback.onResult(false, null, StringDecoder.decode(""), "");
                    }
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding OutsideGameSearchInfo with kotlinx serialization and no emptiness
     * check.
     */
    public static void fetchOutsideGameSearchInfo(@NonNull LoginCallback<OutsideGameSearchInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    OutsideGameSearchInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(OutsideGameSearchInfo.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Same request and parser as fetchPagedRecords, but body-building is stricter: any exception
     * there reports failure (when a callback exists) and returns before sending.
     */
    public static void fetchPagedRecordsWithCheck(int pageNo, int pageSize, LoginCallback<PagedRecordInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), pageNo);
            params.put(StringDecoder.decode(""), pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }

        // Carries the same 10000, 1, 1.0F retry settings as fetchPagedRecords, so the two differ
        // only in how a body-building failure is handled.
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    if (callback != null) {
                        PagedRecordInfo loginInfo = ResponseParser.parseVuInfo(response);
                        callback.onResult(loginInfo != null, loginInfo, StringDecoder.decode(loginInfo != null ? "" : ""), "");
                    }
                })
                .onError(error -> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .retryPolicy(new RequestRetryPolicy(10000, 1, 1.0F))
                .build();
        httpRequest.execute();
    }

    /**
     * Sends a list of ids as a JSON array under one decoded key and decodes a GuildApplyInfoList.
     */
    public static void fetchBatchListByIds(List<Long> ids, @NonNull LoginCallback<GuildApplyInfoList> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // Each id is appended in list order, so [5, 9] becomes the array [5,9]. An empty list
            // sends an empty array. A null list throws inside the try and reports failure.
            for (int i = 0; i < ids.size(); i++) {
                array.put(ids.get(i));
            }
            request.put(StringDecoder.decode(""), array);
        } catch (Exception e) {
            e.printStackTrace();
            // This failure path passes an empty string as the error text instead of the exception
            // message, so callers only see the decoded message.
            callback.onResult(false, null, StringDecoder.decode(""), "");
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    if (result != null && result.length() > 0) {
                        String jsonStr = result.toString();
                        // Decoding runs only for a non-null answer with at least one key;
                        // otherwise the callback gets false and null.
                        GuildApplyInfoList bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(GuildApplyInfoList.Companion.serializer(), jsonStr);
                        callback.onResult(true, bean, StringDecoder.decode(""), "");
                    } else {
                        callback.onResult(false, null, StringDecoder.decode(""), "");
                    }
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts page number and page size and decodes a PageResponse with the emptiness guard. A
     * JSONException while building the body is ignored, and the request is still sent.
     */
    public static void fetchPageResponse(int pageNo, int pageSize, @NonNull LoginCallback<PageResponse> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        try {
            request.put(StringDecoder.decode(""), pageNo);
            request.put(StringDecoder.decode(""), pageSize);
        } catch (JSONException e) {}
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    if (result != null && result.length() > 0) {
                        String jsonStr = result.toString();
                        PageResponse bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(PageResponse.Companion.serializer(), jsonStr);
                        callback.onResult(true, bean, StringDecoder.decode(""), "");
                    } else {
                        callback.onResult(false, null, StringDecoder.decode(""), "");
                    }
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding UserViewInfo through kotlinx serialization, with no check of the
     * answer first.
     */
    public static void fetchUserViewInfo(@NonNull LoginCallback<UserViewInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    UserViewInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(UserViewInfo.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error  -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Fire-and-forget POST with an empty body. Both lambdas do nothing, so the caller learns
     * nothing about the outcome and no state changes either way.
     */
    public static void sendEmptyRequest() {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response  -> {
                })
                .onError(error  -> {
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Sends one string and, on success, marks the guide as shown in UserSessionCache. The flag is
     * read first, so once any call has succeeded, later calls send nothing.
     */
    public static void fetchAndCacheString(String value) {
        // An early return here means nothing is built or sent after the flag is set. Two calls
        // made before the first answer arrives can both pass this check and both send.
        if (UserSessionCache.getInstance().isGuideShown()) {
            return;
        }
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the body returns quietly; there is no callback in this
            // method to notify.
            return;
        }
        HttpRequest request = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(requestBody)
                .onSuccess(response -> {
                    // The flag is set only in the success lambda, so after an error the next call
                    // sends the value again.
                    UserSessionCache.getInstance().markGuideShown();
                })
                .onError(error -> {
                    String err = error != null ? error.getMessage() : "";
                    // Errors are only logged, with the error text appended to a decoded prefix.
                    // Nothing is stored, so the failure leaves no trace beyond the log.
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + err);
                })
                .build();
        request.execute();
    }

    /**
     * Posts the identifiers and profile data from a WeChat login result and reports whether any
     * answer came back. The data argument is null on every path.
     */
    public static void loginWithWxAccount(
            WxLoginResult wxLoginResult,
            LoginCallback<Boolean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        // A null login result still sends the request with an empty body rather than aborting; any
        // JSONException from the puts is ignored.
        if (wxLoginResult != null) {
            try {
                params.put(StringDecoder.decode(""), wxLoginResult.getOpenId());
                params.put(StringDecoder.decode(""), wxLoginResult.getUnionId());
                // Icon URL and nickname are added only when user info is present. Otherwise only
                // the open id and union id go out, and either of those is dropped if it is null.
                if (wxLoginResult.getUserInfo() != null) {
                    params.put(StringDecoder.decode(""), wxLoginResult.getUserInfo().getIconUrl());
                    params.put(StringDecoder.decode(""), wxLoginResult.getUserInfo().getNickName());
                }
            } catch (JSONException e) {}
        }
        // Carries the shared 10000, 1, 1.0F retry settings, unlike the Alipay login below.
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    if (callback != null) {
                        // Success means only that a non-null answer arrived; the answer's content
                        // is never inspected, and the decoded message is chosen by that same test.
                        callback.onResult(response != null, null, StringDecoder.decode(response != null ? "" : ""), "");
                    }
                })
                .onError(error -> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .retryPolicy(new RequestRetryPolicy(10000, 1, 1.0F))
                .build();
        httpRequest.execute();
    }

    /**
     * Sends only the Ali user id from an Alipay login result. No retry policy is set in this
     * chain, so the builder's default applies.
     */
    public static void loginWithAliAccount(
            AliLoginResult aliLoginResult,
            LoginCallback<Boolean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        // A null login result sends an empty body; a null user id removes the key.
        if (aliLoginResult != null) {
            try {
                params.put(StringDecoder.decode(""), aliLoginResult.getAliUserId());
            } catch (JSONException e) {}
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    if (callback != null) {
                        // As with the WeChat login, success reflects only a non-null answer, and
                        // data is always null.
                        callback.onResult(response != null, null, StringDecoder.decode(response != null ? "" : ""), "");
                    }
                })
                .onError(error -> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts one long value and returns a string field from the answer. The callback may be null.
     */
    public static void syncLongValue(long value, LoginCallback<String> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {}
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    if (callback != null) {
                        // A null answer or a missing field both give "". Worked case: an answer
                        // holding "abc" in that field gives (true, "abc"); an answer without it
                        // gives (false, "").
                        String result = response != null ? response.optString(StringDecoder.decode(""), "") : "";
                        // TextUtils.isEmpty treats null and "" alike, and optString never returns
                        // null here because of its "" fallback.
                        boolean success = !TextUtils.isEmpty(result);
                        callback.onResult(success, result, StringDecoder.decode(success ? "" : ""), "");
                    }
                })
                .onError(error -> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .retryPolicy(new RequestRetryPolicy(10000, 1, 1.0F))
                .build();
        httpRequest.execute();
    }

    /**
     * Sends a GET that still carries an empty JSON body and checks two fields of the answer.
     * Carries the shared retry settings.
     */
    public static void fetchStringFromServer(LoginCallback<String> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject requestBody = new JSONObject();
        HttpRequest request = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.GET)
                .body(requestBody)
                .onSuccess(response -> {
                    if (callback != null) {
                        // optInt falls back to -1, so a missing number fails the > 0 test. Worked
                        // case: 3 with a non-empty string passes; 0, a negative value or a missing
                        // field fails.
                        boolean success = response != null && response.optInt(StringDecoder.decode(""), -1) > 0
                                && !TextUtils.isEmpty(response.optString(StringDecoder.decode("")));
                        // On success the whole answer, re-serialized with toString(), is passed as
                        // the String data, not just the checked fields. Failure passes null.
                        callback.onResult(success, success ? response.toString() : null,
                                StringDecoder.decode(success ? "" : ""), "");
                    }
                })
                .onError(error -> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .retryPolicy(new RequestRetryPolicy(10000, 1, 1.0F))
                .build();
        request.execute();
    }

    /**
     * Sends two fixed values, both 1, and decodes the answer into GameV2CategoryResBean with Gson.
     * A failure while building the body reports failure only when a callback exists.
     */
    public static void fetchGameCategories(LoginCallback<GameV2CategoryResBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), 1);
            params.put(StringDecoder.decode(""), 1);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    // The Gson path is the same as in the other GameV2 calls, and the answer is
                    // used directly.
                    GameV2CategoryResBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2CategoryResBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding GameV2CategoryAreaResBean with a freshly built Gson.
     */
    public static void fetchGameCategoryArea(LoginCallback<GameV2CategoryAreaResBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameV2CategoryAreaResBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2CategoryAreaResBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding GameV2BannerBean with a freshly built Gson.
     */
    public static void fetchGameBanners(LoginCallback<GameV2BannerBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameV2BannerBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2BannerBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts a service type and, unless that type is 1, the paging numbers too, then decodes a
     * GameV2CenterBean with Gson.
     */
    public static void fetchGameCenterPaged(
            int pageNo, int pageSize, int serviceType, LoginCallback<GameV2CenterBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            // Worked case: pageNo 2, pageSize 20, serviceType 3 gives three fields. The same
            // numbers with serviceType 1 give only the service type, so paging is left to the
            // server for type 1.
            if (serviceType != 1) {
                params.put(StringDecoder.decode(""), pageNo);
                params.put(StringDecoder.decode(""), pageSize);
            }
            params.put(StringDecoder.decode(""), serviceType);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    // The same GameV2CenterBean decode is used by four other methods, so a change
                    // to that bean affects all five.
                    String jsonStr = response.toString();
                    GameV2CenterBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2CenterBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding GameV2SearchInfoBean. fetchSearchInfo further down decodes the same
     * type through its own decoded segment.
     */
    public static void fetchGameSearchInfo(@NonNull LoginCallback<GameV2SearchInfoBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameV2SearchInfoBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2SearchInfoBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Returns the same GameV2CategoryResBean type as fetchGameCategories but sends an empty body
     * instead of the two fixed values.
     */
    public static void fetchGameCategoryList(LoginCallback<GameV2CategoryResBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameV2CategoryResBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2CategoryResBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts category, paging, sort order, a keyword and a fixed 1, then decodes a
     * GameV2CenterBean.
     */
    public static void fetchGameCenterFiltered(
            int categoryId,
            int pageNo,
            int pageSize,
            int sortType,
            @NonNull String keyword,
            @NonNull LoginCallback<GameV2CenterBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), categoryId);
            params.put(StringDecoder.decode(""), pageNo);
            params.put(StringDecoder.decode(""), pageSize);
            params.put(StringDecoder.decode(""), sortType);
            // The keyword is written as given. A null keyword removes its key even though the
            // parameter is marked @NonNull, and an empty string is sent as "".
            params.put(StringDecoder.decode(""), keyword);
            // The last field is always 1, whatever the arguments.
            params.put(StringDecoder.decode(""), 1);

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameV2CenterBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2CenterBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts fixed values 1 and 10 and decodes GameV2RecentPlayBean with Gson. fetchRecentlyPlay
     * sends 1 and 20 and parses through ResponseParser instead.
     */
    public static void fetchRecentPlay(LoginCallback<GameV2RecentPlayBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), 1);
            params.put(StringDecoder.decode(""), 10);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameV2RecentPlayBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2RecentPlayBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding GameV2ClassificationResBean with a freshly built Gson.
     */
    public static void fetchGameClassification(@NonNull LoginCallback<GameV2ClassificationResBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameV2ClassificationResBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2ClassificationResBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts keyword, category and sort order; there are no paging fields, unlike the filtered and
     * by-category variants.
     */
    public static void fetchGameCenterByName(
            int categoryId,
            int sortType,
            String keyword,
            @NonNull LoginCallback<GameV2CenterBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        try {
            // The keyword is not marked @NonNull here. A null keyword removes its key, so the body
            // then holds only the two numbers.
            params.put(StringDecoder.decode(""), keyword);
            params.put(StringDecoder.decode(""), categoryId);
            params.put(StringDecoder.decode(""), sortType);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameV2CenterBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2CenterBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding GameWidgetResBean with a freshly built Gson.
     */
    public static void fetchGameWidget(LoginCallback<GameWidgetResBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameWidgetResBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameWidgetResBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * GET with an empty body whose answer content is ignored: a non-null answer alone means
     * success, and data is always null. Carries the shared retry settings.
     */
    public static void fetchStatusOrOptions(LoginCallback<String> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject requestBody = new JSONObject();
        HttpRequest request = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.GET)
                .body(requestBody)
                .onSuccess(response -> {
                    if (callback != null) {
                        boolean success = response != null;
                        callback.onResult(success, null, StringDecoder.decode(success ? "" : ""), "");
                    }
                })
                .onError(error -> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .retryPolicy(new RequestRetryPolicy(10000, 1, 1.0F))
                .build();
        request.execute();
    }

    /**
     * Posts an empty body and reads a boolean from the answer only when a status-like integer
     * field equals 2.
     */
    public static void pingServer(LoginCallback<Boolean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject requestBody = new JSONObject();
        HttpRequest request = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(requestBody)
                .onSuccess(response -> {
                    // optInt falls back to 1, so a missing field counts as "not 2". Worked case:
                    // field 2 with flag true gives true; field 2 with flag false, field 1, or no
                    // field gives false.
                    boolean success = response != null && response.optInt(StringDecoder.decode(""), 1) == 2;
                    boolean result = success ? response.optBoolean(StringDecoder.decode(""), false) : false;
                    // The first argument is true for every delivered answer, including null; only
                    // the second argument carries the outcome.
                    callback.onResult(true, result, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    // Errors pass false rather than null as data, so the Boolean is non-null on
                    // every path of this method.
                    callback.onResult(false, false, StringDecoder.decode(""), msg);
                })
                .build();
        request.execute();
    }

    /**
     * Posts an app key and returns one string field. On every failure path the data is an empty
     * string, never null.
     */
    public static void fetchDataForAppKeyWithContext(
            @NonNull String appKey, @NonNull LoginCallback<String> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), appKey);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, "", StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    // isNull is true both when the key is absent and when it holds JSON null, so
                    // both give "". Without this check optString would return the text "null" for
                    // a JSON null.
                    String qq = response != null && !response.isNull(StringDecoder.decode(""))
                            ? response.optString(StringDecoder.decode(""), "") : "";
                    // The first argument is true for any answer, including null, so an empty
                    // string is the only sign that nothing came back.
                    callback.onResult(true, qq, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, "", StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts one Long value and hands the raw answer JSONObject to the callback without parsing it.
     * A null value removes the key.
     */
    public static void fetchLongParam(Long targetValue, @NonNull LoginCallback<JSONObject> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), targetValue);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    // The data is the answer object as received, possibly null, so callers do
                    // their own field reads.
                    callback.onResult(true, response, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Reports a download with five values under decoded keys and reports success whenever a
     * non-null answer arrives. Carries the shared retry settings; the callback may be null.
     */
    public static void reportDownload(
            String identifier,
            double value,
            String timestamp,
            String expTag,
            String sourceId,
            LoginCallback<String> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            // put(String, double) rejects NaN and infinities with JSONException. Worked case:
            // value = Double.NaN reports (false, null) with the exception text and sends nothing.
            params.put(StringDecoder.decode(""), value);
            params.put(StringDecoder.decode(""), sourceId);
            params.put(StringDecoder.decode(""), timestamp);
            params.put(StringDecoder.decode(""), identifier);
            params.put(StringDecoder.decode(""), expTag);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    if (callback != null) {
                        // The data is always null; the decoded message is picked by whether the
                        // answer is non-null.
                        callback.onResult(response != null, null, StringDecoder.decode(response != null ? "" : ""), "");
                    }
                })
                .onError(error -> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .retryPolicy(new RequestRetryPolicy(10000, 1, 1.0F))
                .build();
        httpRequest.execute();
    }

    /**
     * Posts three strings and reports only whether an answer arrived. Any exception while building
     * the body is ignored, and null strings remove their keys. The method does not store anything
     * itself.
     */
    public static void fetchAndOptionallyCache(
            String param1, String param2, String param3, LoginCallback<String> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), param1);
            params.put(StringDecoder.decode(""), param2);
            params.put(StringDecoder.decode(""), param3);
        } catch (Exception e) {}
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    if (callback != null) {
                        // Success follows only from a non-null answer; no field of it is read.
                        callback.onResult(response != null, null, StringDecoder.decode(response != null ? "" : ""), "");
                    }
                })
                .onError(error -> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .retryPolicy(new RequestRetryPolicy(10000, 1, 1.0F))
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call that hands the raw answer object to the callback as data on success.
     */
    public static void fetchJsonPayload(@NonNull LoginCallback<JSONObject> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    callback.onResult(true, response, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts one string and reports a fixed Boolean. A body-building failure returns without
     * calling the callback, so callers get no result in that case.
     */
    public static void submitTextResponse(String param, LoginCallback<Boolean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), param);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    // Success is logged with two decoded strings, then the callback gets TRUE
                    // whatever the answer holds.
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    // The error text goes only to the log. The callback's fourth argument is left
                    // empty, so callers cannot read the reason from it.
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                    callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), "");
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Reads one long from the answer. A null answer or a missing field gives 0; errors pass 0L, so
     * the Long is never null.
     */
    public static void fetchLongValue(@NonNull LoginCallback<Long> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    // optLong also coerces numeric strings. Worked case: "42" gives 42 and "abc"
                    // gives the default 0.
                    long value = result != null ? result.optLong(StringDecoder.decode(""), 0L) : 0L;
                    callback.onResult(true, value, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, 0L, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding GameV2SearchInfoBean, with its own decoded segment, separate from
     * fetchGameSearchInfo's.
     */
    public static void fetchSearchInfo(@NonNull LoginCallback<GameV2SearchInfoBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameV2SearchInfoBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2SearchInfoBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body POST whose answer is ignored: success gives TRUE, and failure gives FALSE with
     * the error text.
     */
    public static void submitEmptyRequest(@NonNull LoginCallback<Boolean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), ""))
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts a flag and a string and parses the answer into LoginInfo. Worked case: flag true sends
     * 1 and false sends 0, so the server sees an integer, not a JSON boolean.
     */
    public static void fetchLoginInfoWithFlag(boolean flag, String value, LoginCallback<LoginInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), flag ? 1 : 0);
            params.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {}
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    if (callback != null) {
                        LoginInfo loginInfo = ResponseParser.parseLoginInfo(response);
                        // Success depends on ResponseParser.parseLoginInfo returning non-null. The
                        // callback may be null and is checked first.
                        callback.onResult(loginInfo != null, loginInfo, StringDecoder.decode(loginInfo != null ? "" : ""), "");
                    }
                })
                .onError(error -> {
                    if (callback != null) {
                        String msg = error != null ? error.getMessage() : "";
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                })
                .retryPolicy(new RequestRetryPolicy(10000, 1, 1.0F))
                .build();
        httpRequest.execute();
    }

    /**
     * Guarded kotlinx decode into StatusInfo: a null or empty answer gives (false, null) with an
     * empty error text.
     */
    public static void fetchStatusInfo(@NonNull LoginCallback<StatusInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    if (result != null && result.length() > 0) {
                        String jsonStr = result.toString();
                        StatusInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(StatusInfo.Companion.serializer(), jsonStr);
                        callback.onResult(true, bean, StringDecoder.decode(""), "");
                    } else {
                        callback.onResult(false, null, StringDecoder.decode(""), "");
                    }
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts an id and a type and decodes a JoinGuildResponse. A null id or type removes its key,
     * and a body-building failure passes an empty error text.
     */
    public static void fetchDetailInfo(Long id, String type, @NonNull LoginCallback<JoinGuildResponse> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        try {
            request.put(StringDecoder.decode(""), id);
            request.put(StringDecoder.decode(""), type);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), "");
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    if (result != null && result.length() > 0) {
                        String jsonStr = result.toString();
                        // Decoding is reached only with at least one key in the answer; the empty
                        // case falls to the else branch below.
                        JoinGuildResponse bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(JoinGuildResponse.Companion.serializer(), jsonStr);
                        callback.onResult(true, bean, StringDecoder.decode(""), "");
                    } else {
                        callback.onResult(false, null, StringDecoder.decode(""), "");
                    }
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts payload.getValue() under one decoded key and reports a fixed Boolean. A null payload
     * throws a NullPointerException inside the try, which is caught and reported as (false, FALSE)
     * with its message.
     */
    public static void syncPayload(SyncPayload payload, @NonNull LoginCallback<Boolean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), payload.getValue());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), ""))
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding QueueInfo through kotlinx serialization, with no check of the
     * answer.
     */
    public static void fetchQueueInfo(@NonNull LoginCallback<QueueInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    QueueInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(QueueInfo.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts one int and reports a fixed Boolean. A body-building failure is reported only when a
     * callback exists, but the success and error lambdas call the callback without that check.
     */
    public static void submitIntValue(int value, LoginCallback<Boolean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    // The sent value is written into the log line between two decoded strings, so
                    // each log entry shows which number was submitted.
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + value + StringDecoder.decode(""));
                    callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    Logger2.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + value + StringDecoder.decode("") + msg);
                    callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), "");
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Fire-and-forget POST of a fixed 1 and the given string. There is no callback, and both
     * result lambdas are empty.
     */
    public static void sendStringEvent(String value) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), 1);
            params.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                })
                .onError(error -> {
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts an empty body and returns one string field. When the field is absent, optString falls
     * back to a decoded default rather than "".
     */
    public static void fetchConfigString(LoginCallback<String> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    if (response != null) {
                        callback.onResult(true, response.optString(StringDecoder.decode(""), StringDecoder.decode("")), StringDecoder.decode(""), "");
                    } else {
                        // A null answer gives (false, ""), so the String data is non-null on every
                        // path of this method.
                        callback.onResult(false, "", StringDecoder.decode(""), "");
                    }
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    // The error text is only logged; the callback gets an empty fourth argument.
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                    callback.onResult(false, "", StringDecoder.decode(""), "");
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts one string and reports a fixed Boolean. A body-building failure passes null data,
     * while network outcomes pass TRUE or FALSE.
     */
    public static void submitStringValue(String value, @NonNull LoginCallback<Boolean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), ""))
                .onError(error -> {
                    // The error message is read but not used, so the callback's fourth argument is
                    // empty on this path.
                    if (error != null) {
                        error.getMessage();
                    }
                    callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), "");
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts category, paging and sort order (four ints) and decodes GameV2CenterBean with Gson. A
     * body-building failure reports failure only when a callback exists.
     */
    public static void fetchGameCenterByCategory(
            int categoryId, int pageNo, int pageSize, int sortType, LoginCallback<GameV2CenterBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), categoryId);
            params.put(StringDecoder.decode(""), pageNo);
            params.put(StringDecoder.decode(""), pageSize);
            params.put(StringDecoder.decode(""), sortType);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameV2CenterBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2CenterBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts paging numbers, an optional keyword and an enabled flag as 1 or 0, then decodes
     * GameV2CenterBean.
     */
    public static void fetchGameCenterList(
            int pageNo, int pageSize, @Nullable String keyword, boolean enabled, LoginCallback<GameV2CenterBean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), pageNo);
            params.put(StringDecoder.decode(""), pageSize);
            // Worked case: pageNo 1, pageSize 20, keyword null, enabled true gives three fields:
            // 1, 20 and 1. With keyword "rpg" a fourth field holds the keyword.
            if (!StringUtils.isEmpty(keyword)) {
                params.put(StringDecoder.decode(""), keyword);
            }
            if (enabled) {
                params.put(StringDecoder.decode(""), 1);
            } else {
                params.put(StringDecoder.decode(""), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    String jsonStr = response.toString();
                    GameV2CenterBean bean = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create()
                            .fromJson(jsonStr, GameV2CenterBean.class);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding SummaryInfo through kotlinx serialization.
     */
    public static void fetchSummaryInfo(LoginCallback<SummaryInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    SummaryInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(SummaryInfo.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Empty-body call decoding CenterInfo through kotlinx serialization.
     */
    public static void fetchCenterInfo(@NonNull LoginCallback<CenterInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject request = new JSONObject();
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(request)
                .onSuccess(result -> {
                    String jsonStr = result.toString();
                    CenterInfo bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(CenterInfo.Companion.serializer(), jsonStr);
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Posts the device token and utdid under literal keys, unlike the decoded keys elsewhere, and
     * parses a LoginInfo. Carries the shared retry settings.
     */
    public static void login(String deviceToken, String utdid, LoginCallback<LoginInfo> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put("deviceToken", deviceToken);
            params.put("utdid", utdid);
        } catch (JSONException e) {}
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> {
                    LoginInfo loginInfo = ResponseParser.parseLoginInfo(response);
                    // The success flag follows the parser result, but both outcomes pass the same
                    // decoded message expression, so only the flag and data differ.
                    callback.onResult(loginInfo != null, loginInfo, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .retryPolicy(new RequestRetryPolicy(10000, 1, 1.0F))
                .build();
        httpRequest.execute();
    }

    /**
     * Posts an item's id and like state and reports a fixed Boolean. Only JSONException is caught,
     * so a null item's NullPointerException reaches the caller before any request is built.
     */
    public static void tiktokLikeOrCancel(GameCardInfo item, LoginCallback<Boolean> callback) {
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put("id", item.getId());
            params.put("like", item.getLike());
        } catch (JSONException e) {}
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(params)
                .onSuccess(response -> callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), ""))
                .onError(error -> {
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }

    /**
     * Each of the wrappers from here down passes only its decoded segment and its Companion
     * serializer, so their request and answer handling is whatever postForBean does.
     */
    public static void fetchTiktokList(@NonNull LoginCallback<TiktokListResult> callback) {
        postForBean(StringDecoder.decode(""), TiktokListResult.Companion.serializer(), callback);
    }

    /**
     * Delegates to postForBean with ReceiveResult's serializer; no body fields are sent.
     */
    public static void receiveReward(@NonNull LoginCallback<ReceiveResult> callback) {
        postForBean(StringDecoder.decode(""), ReceiveResult.Companion.serializer(), callback);
    }

    /**
     * Delegates to postForBean with AppConfig's serializer.
     */
    public static void fetchAppConfig(@NonNull LoginCallback<AppConfig> callback) {
        postForBean(StringDecoder.decode(""), AppConfig.Companion.serializer(), callback);
    }

    public static void fetchApplyAuditResult(@NonNull LoginCallback<AuditListResult> callback) {
        postForBean(StringDecoder.decode(""), AuditListResult.Companion.serializer(), callback);
    }

    /**
     * Delegates to postForBean with RecommendGuildsResponse's serializer.
     */
    public static void fetchGuildsRecommend(@NonNull LoginCallback<RecommendGuildsResponse> callback) {
        postForBean(StringDecoder.decode(""), RecommendGuildsResponse.Companion.serializer(), callback);
    }

    public static void fetchAllowCreateGuilds(@NonNull LoginCallback<AllowCreateResponse> callback) {
        postForBean(StringDecoder.decode(""), AllowCreateResponse.Companion.serializer(), callback);
    }

    public static void fetchClassifyList(@NonNull LoginCallback<ClassifyList> callback) {
        postForBean(StringDecoder.decode(""), ClassifyList.Companion.serializer(), callback);
    }

    public static void fetchGuildsConfig(@NonNull LoginCallback<GuildsConfig> callback) {
        postForBean(StringDecoder.decode(""), GuildsConfig.Companion.serializer(), callback);
    }

    /**
     * Delegates to postForBean with MineGuildsInfo's serializer.
     */
    public static void fetchMineGuildsInfo(@NonNull LoginCallback<MineGuildsInfo> callback) {
        postForBean(StringDecoder.decode(""), MineGuildsInfo.Companion.serializer(), callback);
    }

    // The calls above and mediatomsource.GameApi (no other method here has their shape) post an empty body to their path and decode the answer
    public static <T> void postForBean(String path, KSerializer<T> serializer, LoginCallback<T> callback) {
        // The caller's path replaces the per-method decoded segment; the host and apiPath prefix
        // are joined exactly as in every other method.
        String url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, path);
        HttpRequest httpRequest = HttpRequest.create(AppContextProvider.getContext())
                .url(url)
                .method(Request.Method.POST)
                .body(new JSONObject())
                .onSuccess(result -> {
                    // The answer is decoded with no null or emptiness check; the generic
                    // serializer decides whether an empty object yields a value or throws inside
                    // this lambda.
                    T bean = KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(serializer, result.toString());
                    callback.onResult(true, bean, StringDecoder.decode(""), "");
                })
                .onError(error -> {
                    // Failure passes null as T, with the error message when an error object is
                    // present.
                    String msg = error != null ? error.getMessage() : "";
                    callback.onResult(false, null, StringDecoder.decode(""), msg);
                })
                .build();
        httpRequest.execute();
    }
}
