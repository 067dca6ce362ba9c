// Stand-in for the push SDK's device registration: there is no push service here, nothing registers.
package unnamed;

import android.util.Log;

public final class PushRegistry {
    public static final PushRegistry INSTANCE = new PushRegistry();

    public void register() {
        Log.d("PushRegistry", "push not available");
    }
}
