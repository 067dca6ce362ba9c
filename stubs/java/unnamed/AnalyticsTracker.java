// Stand-in for the analytics SDK's event tracker (the app's events went to an analytics
// service): events are written to the Android log, nothing is uploaded.
package unnamed;

import android.util.Log;

import org.json.JSONObject;

public final class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventName, JSONObject params) {
        Log.d("AnalyticsTracker", eventName + " " + params);
    }

    public void track(String eventName, JSONObject params, boolean fromInside) {
        Log.d("AnalyticsTracker", eventName + " " + params + " inside=" + fromInside);
    }
}
