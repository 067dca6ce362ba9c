// Stand-in for the ad SDK's device-environment report (risk checks sent to its server): written
// to the log, nothing is uploaded.
package unnamed;

import android.app.Activity;
import android.util.Log;

public final class EnvironmentDetector {
    public static final EnvironmentDetector INSTANCE = new EnvironmentDetector();

    public void report(Activity activity) {
        Log.d("EnvironmentDetector", "environment " + activity);
    }
}
