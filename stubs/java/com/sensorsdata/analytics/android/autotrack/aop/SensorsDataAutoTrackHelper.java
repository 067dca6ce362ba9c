// Stand-in for SensorsData analytics (com.sensorsdata, not served): click auto-tracking hooks.
// Nothing is collected or uploaded.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
    }
}
