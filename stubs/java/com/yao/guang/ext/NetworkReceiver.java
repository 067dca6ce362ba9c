// Stand-in for the in-house SDK's network-change receiver (com.yao.guang, not to be had): while
// registered it hears connectivity changes and logs them; it reports nothing.
package com.yao.guang.ext;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

public class NetworkReceiver extends BroadcastReceiver {
    private final Application application;
    private boolean registered;

    public NetworkReceiver(Application application) {
        this.application = application;
    }

    @SuppressWarnings("deprecation")
    public void register() {
        if (registered) return;
        application.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public void unregister() {
        if (!registered) return;
        application.unregisterReceiver(this);
        registered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NetworkReceiver", "network changed");
    }
}
