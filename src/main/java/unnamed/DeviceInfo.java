/*
 * Static helpers over DeviceUtils and DeviceInfoUtil. collectAllDevice puts the caller's key, the
 * device id and DeviceInfoUtil's values into one JSON object under fixed names.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The device as the app reports it: its id, its kind, and the facts the game pages ask for. */
public final class DeviceInfo {
    /**
     * The private constructor means only the static methods are used.
     */
    private DeviceInfo() {
    }

    public static String getDeviceId() {
        return DeviceUtils.getUniqueDeviceId();
    }

    /** 0 for a phone, 1 for a tablet. */
    public static int getType() {
        // Tablet detection is DeviceUtils' own; every other device reports 0.
        return DeviceUtils.isTablet() ? 1 : 0;
    }

    /** Everything DeviceInfoUtil knows of the device, with the device key the game pages gave. */
    public static JSONObject collectAllDevice(Context context, String deviceKey) {
        JSONObject json = new JSONObject();
        // A JSONException stops at the failing key, and the object built so far is still returned,
        // never null.
        try {
            // The key is stored as given; a null deviceKey leaves the entry out rather than
            // storing null.
            json.put("deviceKey", deviceKey);
            json.put("deviceId", getDeviceId());
            json.put("brand", DeviceInfoUtil.getBrand());
            json.put("model", DeviceInfoUtil.getModel());
            json.put("osVersion", DeviceInfoUtil.getOsVersion());
            json.put("screenSize", DeviceInfoUtil.getScreenSize(context));
            json.put("locale", DeviceInfoUtil.getLocaleString());
            json.put("timeZone", DeviceInfoUtil.getTimeZoneId());
            json.put("fontScale", DeviceInfoUtil.getFontScale(context));
            json.put("versionCode", DeviceInfoUtil.getVersionCode(context));
            json.put("versionName", DeviceInfoUtil.getVersionName(context));
            json.put("simOperator", DeviceInfoUtil.getSimOperator2(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
