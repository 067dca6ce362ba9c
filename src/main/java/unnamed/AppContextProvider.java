/*
 * Returns the Application held by Utils, usable without an activity.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context getContext() {
        return Utils.getApp();
    }
}
