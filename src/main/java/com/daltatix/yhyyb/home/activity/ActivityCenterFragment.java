/*
 * Shows the app's home page in a web view screen and lets the host push home-tab changes into that
 * page. newInstance builds the fragment with the home page URL and the color_bg colour as
 * arguments for the WebViewFragment base. The fragment is registered with the default EventBus
 * while its view exists, from onCreateView until onDestroyView. onHomeTabSwitch formats a script
 * string from a template and the tab name, then hands it to the web view and to JSHookAop.
 */
package com.daltatix.yhyyb.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.utils.WanUtil;
import com.yao.guang.support.cpl.web.WebViewFragment;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityCenterEvent;
import unnamed.ActivityHelper;
import unnamed.Logger2;
import unnamed.StringDecoder;

public class ActivityCenterFragment extends WebViewFragment {
    private static final String TAG = StringDecoder.decode("") + ActivityCenterFragment.class.getSimpleName();
    /**
     * Format template for onHomeTabSwitch: its first argument is the tab name and its second
     * another decoded string.
     */
    public static final String JS_ACTIVITY_ON_HOME_TAB_SWITCH = StringDecoder.decode("");

    public static ActivityCenterFragment newInstance() {
        ActivityCenterFragment fragment = new ActivityCenterFragment();
        Bundle bundle = new Bundle();
        // The URL is resolved from the application context when the fragment is built, not when
        // the page later loads.
        bundle.putString(StringDecoder.decode(""), WanUtil.getHomePageUrl(ActivityHelper.getAppContext()));
        bundle.putInt(StringDecoder.decode(""), ActivityHelper.getAppContext().getResources().getColor(R.color.color_bg));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here pairs with unregister in onDestroyView, so each created view registers
        // once; EventBus throws if the same subscriber registers twice while still registered.
        EventBus.getDefault().register(this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityCenterEvent event) {
    }

    public void onHomeTabSwitch(String tabName){
        // getWebView can be null before the view is created or after it is destroyed; then the tab
        // switch is silently dropped.
        WebView webView = getWebView();
        if (webView != null) {
            // Formatted with the default locale, so locale-sensitive specifiers in the template
            // follow the device setting.
            String jsData = String.format(Locale.getDefault(), JS_ACTIVITY_ON_HOME_TAB_SWITCH, tabName, StringDecoder.decode(""));
            Log.i(TAG, StringDecoder.decode("") + jsData);
            webView.loadUrl(jsData);
            JSHookAop.loadUrl(webView, jsData);
        }
    }
}
