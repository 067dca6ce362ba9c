/*
 * Starts the ad SDK together with its risk checks, then sends device signals to analytics and the
 * server. initRiskControl runs only in the main process. It wraps the caller's cdid callback so
 * each device-id result can trigger queryDeviceRisk, starts the ad SDK, and, when the gate allows,
 * calls startMonitoring and a product-type query. startMonitoring follows network changes with app
 * foreground and background, uploads device indicators after an IP comparison, and listens for a
 * cloned app through a local socket. queryDeviceRisk asks an external service for the device
 * status, hands it to the listener and uploads it. Shared state is the SceneAdExt_SP preference
 * store, the riskEnabled flag and a local fallback list of reward ad positions.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.ext.NetworkReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风控管理器
 */
public class RiskControlManager {

    /**
     * This is the local fallback list, set through setRewardPositionIds. isRewardPosition consults
     * it only when the stored server list is missing or empty, and it stays null until set.
     */
    private static String[] rewardPositionIds;
    /**
     * Starts as true, so isRiskEnabled reports enabled before initRiskControl runs. It becomes
     * false only when a gate is supplied and that gate reports disabled.
     */
    private static boolean riskEnabled = true;

    /**
     * When isTwins is true, puts only the clone flag; otherwise puts the SIM, USB debugging and
     * version values. The object goes to ActivityHelper.setCommonProperties. On a JSONException
     * the trace is printed and nothing is set.
     */
    private static void reportCommonProperties(Context context, boolean isTwins) {
        try {
            JSONObject properties = new JSONObject();
            if (isTwins) {
                properties.put("risk_has_twins_app", true); // 分身检测
            } else {
                DeviceInfoHelper deviceInfoHelper = DeviceInfoHelper.INSTANCE;
                properties.put("risk_sim_card_ready", deviceInfoHelper.isSimCardReady()); // 是否插入了SIM卡
                properties.put("risk_usb_debug_open", deviceInfoHelper.isUsbDebugOpen(context)); // 是否打开了USB调试
                properties.put("risk_sdk_version_name", getVersionName());
            }
            ActivityHelper.setCommonProperties(properties);
            Logger2.log("ext", "设置神策公共属性:" + properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getVersionName() {
        return "3.0.0.3";
    }

    private static void startMonitoring(Application application) {
        // Returns at once unless the current process name equals the package name, so every step
        // below runs only in the main process.
        if (!application.getPackageName().equals(ProcessUtils.getCurrentProcessName())) return;
        SpStore spStore = new SpStore(application, "SceneAdExt_SP");
        spStore.putBoolean("ext_gyroscope_changed", false);
        NetworkReceiver networkReceiver = new NetworkReceiver(application);
        // Registers right away so network changes are seen from startup. The listener below then
        // unregisters in background and registers again in foreground, logging any exception
        // instead of letting it escape the callback.
        networkReceiver.register();
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                try {
                    networkReceiver.register();
                } catch (Exception e) {
                    Logger2.log("ext", "onForeground error = " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onBackground(Activity activity) {
                try {
                    networkReceiver.unregister();
                } catch (Exception e) {
                    Logger2.log("ext", "onBackground error = " + e.getLocalizedMessage());
                }
            }
        });

        MainThreadRunner.execute(() -> {
            // 每次初始化SDK都上报当前设备信息到服务器
            NetworkUtils.getIPAddressAsync(true, ip -> {
                String ipAddress = spStore.getString("ext_ip_address");
                boolean isIPChanged = false;
                // The IP counts as changed only when a non-empty address arrives and either
                // nothing is stored or it differs from the stored one. For example, a stored value
                // equal to the new one leaves isIPChanged false, yet the upload below still runs
                // on every start, carrying that flag.
                if (!TextUtils.isEmpty(ip) && (TextUtils.isEmpty(ipAddress) || !ipAddress.equals(ip))) {
                    spStore.putString("ext_ip_address", ip);
                    isIPChanged = true;
                }
                Logger2.log("ext", "初始化SDK，上报当前设备信息到服务器 isIpAddressChanged = " + isIPChanged);
                new UploadIndicatorRequest(application).uploadIndicator(
                        true,
                        null,
                        isIPChanged,
                        null,
                        false,
                        false,
                        null,
                        null);

            });

            // 分身检测结果
            spStore.putBoolean("ext_has_twins_app", false);
            // The clone flag is cleared just before binding, so the callback acts at most once per
            // start. The first callback sets the flag, uploads, and sends the clone-shaped
            // properties; later callbacks see true and do nothing.
            LocalSocketServer.getInstance().bindLocalSocket(() -> {
                if (!spStore.getBoolean("ext_has_twins_app", false)) {
                    Logger2.log("ext", "当前App存在多个分身");
                    spStore.putBoolean("ext_has_twins_app", true);
                    new UploadIndicatorRequest(application).uploadIndicator(
                            false,
                            null,
                            false,
                            null,
                            true,
                            false,
                            null,
                            null);
                    reportCommonProperties(application, true);
                }
            });

            // Runs right after binding, without waiting for the socket callback, so the first
            // properties sent are the non-clone shape. A later clone detection sends the clone
            // shape.
            reportCommonProperties(application, false);
        });
    }

    /**
     * The server list wins. A non-empty stored JSON array is the only list checked, matched by
     * each element's positionId, and the local array is used only when the stored string is empty
     * or parses to an empty array. For example, with stored ids 1 and 2, asking for 3 returns
     * false even if the local array holds 3. Malformed JSON, or an element that is not an object,
     * prints a trace and gives false.
     */
    public static boolean isRewardPosition(String adPositionId) {
        SpStore spStore = new SpStore(ActivityHelper.getAppContext(),"SceneAdExt_SP");
        String adPositionIds = spStore.getString("ext_reward_video_ad_position_array");
        Logger2.log("ext", "当前广告位ID = " + adPositionId);
        Logger2.log("ext", "服务器配置的激励视频广告位ID列表 = " + adPositionIds);
        Logger2.log("ext", "本地兜底的激励视频广告位ID列表 = " + (rewardPositionIds != null ? Arrays.toString(rewardPositionIds) : null));
        try {
            if (!TextUtils.isEmpty(adPositionIds)) {
                JSONArray jsonArray = new JSONArray(adPositionIds);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String positionId = jsonObject.optString("positionId");
                        if (!TextUtils.isEmpty(positionId)) {
                            if (positionId.equals(adPositionId)) {
                                return true;
                            }
                        }
                    }
                } else {
                    // 兜底
                    if (rewardPositionIds != null && rewardPositionIds.length > 0) {
                        for (String positionId : rewardPositionIds) {
                            if (!TextUtils.isEmpty(positionId)) {
                                if (positionId.equals(adPositionId)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            } else {
                // 兜底
                if (rewardPositionIds != null && rewardPositionIds.length > 0) {
                    for (String positionId : rewardPositionIds) {
                        if (!TextUtils.isEmpty(positionId)) {
                            if (positionId.equals(adPositionId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String todayDateString() {
        // Formats with the device's default time zone, so the result changes at local midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date today = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(today);
    }

    public static String rewardVideoCountKey() {
        // Appending the eight-digit yyyyMMdd date gives one key per calendar day, so a count
        // stored under it starts fresh each day. This class removes no earlier keys.
        return "ext_current_reward_video_count" + todayDateString();
    }

    public static String readRiskInfo(Context context) {
        SpStore spStore = new SpStore(context, "SceneAdExt_SP");
        // Returns whatever string sits under the risk-info key; this class itself never writes
        // that key.
        return spStore.getString("ext_user_risk_info");
    }

    public static void handleCdidResult(Context context, boolean isSuccess, String cdid, RiskResultListener listener) {
        // A public entry point that forwards to the private queryDeviceRisk; the wrapped cdid
        // callback in initRiskControl calls it.
        queryDeviceRisk(context, isSuccess, cdid, listener);
    }

    /// 实例化广告SDK、风控检测、监听网络变化、分身检测、上报数据
    public static void initRiskControl(Application application, AdRequestParams params, RiskGate riskGate, RiskResultListener listener) {
        // In any other process nothing is set up, including the ad SDK.
        if (!isMainProcess(application)) {
            return;
        }
        // The callback is replaced before initAdSdk, so the SDK receives the wrapper. The gate is
        // read when the result arrives, not at init: with no gate, or an enabled one, the risk
        // query runs. super.onCdidResult is called afterwards whatever the gate says.
        params.setCdidCallback(new CdidCallback(params.getCdidCallback()) {
            @Override
            public void onCdidResult(boolean isSuccess, String cdid) {
                Logger2.log("xmscenesdk_WIND_CONTROL", "商业化数盟回调：isSuccess=" + isSuccess + ", id=" + cdid);
                if (riskGate == null || riskGate.isEnabled()) {
                    RiskControlManager.handleCdidResult(application, isSuccess, cdid, listener);
                }
                super.onCdidResult(isSuccess, cdid);
            }
        });

        ActivityHelper.initAdSdk(application, params);
        // The stored androidId is applied only when the params ask for a local id and a non-empty
        // value exists.
        String androidId = SPUtils.getInstance().getString("localAndroidId");
        // 保存androidId
        if (params.isUseLocalAndroidId() && !TextUtils.isEmpty(androidId)) {
            ActivityHelper.setLocalAndroidId(androidId);
        }
        // A null gate behaves like an enabled one: both set riskEnabled, start monitoring and
        // query the product lists. Only a gate that reports disabled skips them and clears the
        // flag.
        if (riskGate != null) {
            if (riskGate.isEnabled()) {
                riskEnabled = true;
                startMonitoring(application);
                PrdTypeQuery.INSTANCE.queryPrdAndTypeList(params.getPrdId(), params.getPrdType());
            } else {
                riskEnabled = false;
                Logger2.log("ext", "risk disabled");
            }
        } else {
            riskEnabled = true;
            startMonitoring(application);
            PrdTypeQuery.INSTANCE.queryPrdAndTypeList(params.getPrdId(), params.getPrdType());
        }
    }

    /**
     * 初始化广告SDK和风控检测
     **/
    public static void initRiskControl(Application application, AdRequestParams params, RiskResultListener listener) {
        // Passes a null gate, so risk control is treated as enabled.
        initRiskControl(application, params, null, listener);
    }

    private static boolean isMainProcess(Context context) {
        // Compares the process name from AppProcessUtil with the package name; startMonitoring
        // makes the same comparison through ProcessUtils.
        String processName = AppProcessUtil.getProcessName(context);
        String packageName = context.getPackageName();
        return TextUtils.equals(processName, packageName);
    }

    public static boolean isRiskEnabled() {
        return riskEnabled;
    }


    private static void queryDeviceRisk(Context context, boolean isSuccess, String cdId, RiskResultListener listener) {
        // The early result fires only when a listener exists. With a failed or empty id it reports
        // false, -1 and null, marks the check done, and returns. With no listener the call goes on
        // to the deferred task: there an empty id is logged and dropped without marking, while a
        // non-empty id is queried even if isSuccess was false.
        if (listener != null && (!isSuccess || TextUtils.isEmpty(cdId))) {
            listener.onResult(false, -1, null);
            markRiskChecked(context);
            return;
        }
        MainThreadRunner.execute(() -> {
            if (TextUtils.isEmpty(cdId)) {
                Logger2.log("ext", "数盟ID为空，无法查询设备状态");
                return;
            }
            // The check is marked before the request, so a timeout or bad response still leaves
            // the flag set.
            markRiskChecked(context);
            try {
                // 查询设备状态
                URL url = new URL(
                        String.format("https://ddi2.shuzilm.cn/q?protocol=2&did=%s&pkg=%s", cdId, context.getPackageName()));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                // Waits up to 5 seconds to connect and 10 seconds for each read; a timeout raises
                // an IOException, which the catch below turns into a failed result.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(10000);
                urlConnection.connect();
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == 200) {
                    StringBuilder stringBuffer = new StringBuilder();
                    // try-with-resources closes the reader, and the finally block disconnects even
                    // if reading throws.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            stringBuffer.append(line);
                        }
                    } finally {
                        urlConnection.disconnect();
                    }
                    Logger2.log("ext", "shumeng query response：\n$stringBuffer");
                    JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                    // Missing fields default to -1 and an empty string. The listener is told
                    // success whenever the body is valid JSON, for example true, -1 and "" when
                    // device_type is absent.
                    int deviceStatus = jsonObject.optInt("device_type", -1);
                    String cheatType = jsonObject.optString("cheat_type", "");
                    if (listener != null) {
                        listener.onResult(true, deviceStatus, cheatType);
                    }
                    // Only a non-negative status is uploaded, so a missing device_type reaches the
                    // listener but not the server. cheat_type is added only when it is non-empty.
                    if (deviceStatus >= 0) {
                        JSONObject indicators = new JSONObject();
                        indicators.put("device_type", deviceStatus);
                        if (!TextUtils.isEmpty(cheatType)) {
                            indicators.put("cheat_type", cheatType); // 欺诈类型
                        }
                        Logger2.log("ext", "上报数盟设备状态到服务器 json = " + indicators);
                        new UploadIndicatorRequest(context).uploadIndicator(
                                false,
                                indicators.toString(),
                                false,
                                null,
                                false,
                                false,
                                null,
                                null);
                    }
                } else if (listener != null) {
                    // Any status other than 200 reports failure without reading the body.
                    listener.onResult(false, -1, null);
                }
            } catch (IOException | JSONException e) {
                // IO and JSON failures, including a malformed body, print a trace and report
                // false, -1 and null; other runtime exceptions are not caught here.
                e.printStackTrace();
                if (listener != null) {
                    listener.onResult(false, -1, null);
                }
            }
        });
    }

    private static void markRiskChecked(Context context) {
        new SpWriter(context).setRiskChecked(true);
    }

    public static void setRewardPositionIds(final String[] rewardPositionIds) {
        // Keeps the caller's array reference as given, so later changes to that array are seen by
        // isRewardPosition, and passing null removes the fallback.
        RiskControlManager.rewardPositionIds = rewardPositionIds;
    }

}
