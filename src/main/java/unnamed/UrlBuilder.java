/*
 * Static helpers for request addresses and the shared JSON parameter block. build joins three
 * parts by plain concatenation, and getUrl is a second name for it. getHost asks AdConfigConstants
 * for the host, and buildAdhead extends a fresh buildBaseJson result with a device id.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlBuilder {
    private UrlBuilder() {
    }

    /** host + service + path: the host ends with '/', the path starts with '/'. */
    public static String build(String host, String service, String path) {
        return host + service + path;
    }

    public static String getUrl(String host, String service, String path) {
        return build(host, service, path);
    }

    public static String getHost() {
        return AdConfigConstants.selectHost();
    }

    /** The app's base parameters that requests and H5 pages carry. */
    public static JSONObject buildBaseJson(Context context) {
        JSONObject json = new JSONObject();
        // A JSONException is only printed, and the object filled so far is still returned, so
        // callers never see a throw.
        try {
            json.put("packageName", context.getPackageName());
            json.put("versionName", AppUtils.getAppVersionName());
            json.put("versionCode", AppUtils.getAppVersionCode());
            json.put("platform", "android");
            // Read at build time, so every call carries a fresh epoch-millisecond timestamp.
            json.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** The ad request head the game pages ask for: the base parameters and the device id. */
    public static JSONObject buildAdhead(Context context) {
        // Each call builds its own base object, so adding the device id changes no other result.
        JSONObject json = buildBaseJson(context);
        try {
            json.put("deviceId", DeviceInfo.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
