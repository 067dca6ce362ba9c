/*
 * Acts as a launch gate. If this activity is the only one open in the app, it forwards its own
 * launch intent to SplashActivity so startup runs normally. If other activities are already open,
 * it closes itself and leaves them as they are.
 */
package com.daltatix.yhyyb.launch_dispatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.splash.SplashActivity;

import java.util.List;

import unnamed.Logger2;
import unnamed.StringDecoder;

public class LaunchDispatchActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_launch_dispatch);
        dispatch();
    }

    private void dispatch() {
        final List<Activity> activityList = ActivityUtils.getActivityList();
        // True only on a cold start, when this activity is the app's sole open activity; any other
        // activity present means the app is already running.
        if (activityList.size() == 1 && activityList.get(0) == this) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            // The original intent is reused with a new target class, so its data URI and extras
            // reach SplashActivity.
            Intent newIntent = getIntent();
            newIntent.setClass(this, SplashActivity.class);
            startActivity(newIntent);
            finish();
        } else {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();
        }
    }
}
