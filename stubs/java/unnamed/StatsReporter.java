// Stand-in for the analytics SDK's start-up statistics report: written to the log, nothing is uploaded.
package unnamed;

import android.app.Activity;
import android.util.Log;

public final class StatsReporter {
    public static final StatsReporter INSTANCE = new StatsReporter();

    public void report(Activity activity) {
        Log.d("StatsReporter", "startup " + activity);
    }
}
