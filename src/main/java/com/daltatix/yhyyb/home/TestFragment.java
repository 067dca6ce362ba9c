/*
 * Debug screen that connects a set of test buttons, text fields and a host radio group to app
 * utilities. initView fills a label from the user session, binds every control to its handler and
 * sets the radio state before attaching the radio listener. Each click handler performs its action
 * and then reports the click to the Sensors analytics helper, except throwNullPointer, which
 * reports before throwing. The host radio group keeps no state of its own and writes a tracking
 * flag into UserSessionCache.
 */
package com.daltatix.yhyyb.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.base.page.AbstractActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageTestBinding;
import com.daltatix.yhyyb.game.bussiness.utils.webview_delegate.debug.GameOfflinePackageListActivity;
import com.daltatix.yhyyb.utils.WanUtil;
import com.yao.guang.base.beans.ali.AliLoginResult;
import com.yao.guang.support.cpl.CPLProxy;

import unnamed.AppEnvironment;
import unnamed.LoginCallback;
import unnamed.NotificationPermissionHelper;
import unnamed.StringDecryptor;
import unnamed.SystemBarStyler;
import unnamed.UserSessionCache;

public class TestFragment extends AbstractActivity<PageTestBinding> {

    @Override
    public void initView() {
        SystemBarStyler.with(this).setDarkFont(true, 0.0F).apply();

        final String userIdString = UserSessionCache.getInstance().getUserIdString();
        // The label is a decrypted format string filled with one of two decrypted texts, picked by
        // isOddUserId, followed by the user id string.
        binding.testUserType.setText(String.format(StringDecryptor.decrypt(""), StringDecryptor.decrypt(UserSessionCache.getInstance().isOddUserId() ? "" : ""), userIdString));

        binding.testWxSkip.setOnClickListener(TestFragment.this::onWxSkip);
        binding.testDebug.setOnClickListener(TestFragment.this::openDebug);
        // throwNullPointer is static, so it is referenced through the class rather than through
        // this.
        binding.testNullPointExecption.setOnClickListener(TestFragment::throwNullPointer);

        binding.testNotificationPermission.setOnClickListener(v -> {
            boolean hasNotificationPermission = NotificationPermissionHelper.INSTANCE.hasPermission();
            ToastUtils.showShort(StringDecryptor.decrypt("") + hasNotificationPermission);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.testNotificationSetting.setOnClickListener(TestFragment.this::onNotificationSetting);

        binding.testAlipayAuth.setOnClickListener(TestFragment.this::onAlipayAuth);

        binding.testH5.setText(StringDecryptor.decrypt(""), TextView.BufferType.NORMAL);
        binding.testH5Skip.setOnClickListener(TestFragment.this::openH5Test);

        binding.testStoreSkip.setOnClickListener(TestFragment.this::saveStoreValue);
        binding.testStoreSearch.setOnClickListener(TestFragment.this::openStoreSearch);

        binding.testWithdraw.setOnClickListener(TestFragment.this::openWithdraw);

        binding.testClip.setOnClickListener(TestFragment.this::copyClipboardTest);

        // check host
        final boolean testHost = AppEnvironment.isTestHost();
        // Both radios are set before the listener is attached at the end, so restoring the current
        // state does not run onHostChanged or touch the flag.
        binding.testHostTest.setChecked(testHost);
        binding.testHostOfficial.setChecked(!testHost);

        binding.testHostRg.setOnCheckedChangeListener(TestFragment.this::onHostChanged);

        binding.testGameOffline.setOnClickListener(TestFragment.this::openGameOffline);
    }

    @SensorsDataInstrumented
    private void openGameOffline(View v) {
        startActivity(new Intent(this, GameOfflinePackageListActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHostChanged(RadioGroup radioGroup, int checkId) {
        // The test option sets the tracking flag to true and the official option sets it to false;
        // any other id leaves the flag unchanged but still shows the toast.
        if (checkId == R.id.test_host_test) {
            UserSessionCache.getInstance().setTrackingFlag(true);
        } else if (checkId == R.id.test_host_official) {
            UserSessionCache.getInstance().setTrackingFlag(false);
        }

        Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
        // Radio groups are reported with trackRadioGroup and the checked id instead of
        // trackViewOnClick.
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkId);
    }

    @SensorsDataInstrumented
    private void copyClipboardTest(View v) {
        Toast.makeText(getApplicationContext(), StringDecryptor.decrypt("") + WanUtil.getClipboardText(getApplicationContext()), Toast.LENGTH_LONG).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public static void throwNullPointer(View v) {
        // The click is tracked before the throw because nothing after a throw runs; the exception
        // leaves the click listener uncaught on the main thread, which stops the app.
        NullPointerException t = new NullPointerException();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        throw t;
    }

    @SensorsDataInstrumented
    private void onWxSkip(View v) {
        // The typed source id is passed to reportEvent as is, so an empty field sends an empty id.
        final String skipId = binding.testWxSourceId.getText().toString();
        WanUtil.reportEvent(skipId, StringDecryptor.decrypt(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void openDebug(View v) {
        AppEnvironment.openDebugPage(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onNotificationSetting(View v) {
        // openSettings reports whether the settings screen could be opened, and only a false
        // result shows a toast.
        boolean succ = NotificationPermissionHelper.INSTANCE.openSettings(this);
        if (!succ) {
            ToastUtils.showShort(StringDecryptor.decrypt(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAlipayAuth(View v) {
        LoginCallback<AliLoginResult> loginCallback = new LoginCallback<AliLoginResult>() {

            @Override
            public void onResult(boolean code, AliLoginResult data, String buryingPointModule, String buryingPointEvent) {
                // On success the whole login result is serialized to JSON with Gson and shown; on
                // failure the buryingPointEvent text is appended to a decrypted prefix.
                if (code) {
                    String json = GsonUtils.toJson(data);
                    ToastUtils.showLong(json);
                } else {
                    ToastUtils.showLong(StringDecryptor.decrypt("") + buryingPointEvent);
                }
            }
        };
        WanUtil.loginWithAli(this, loginCallback);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void openWithdraw(View v) {
        WanUtil.openWithdrawPage(this, StringDecryptor.decrypt(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void saveStoreValue(View v) {
        // The typed text is passed to launchApp as its second argument.
        final String storePkg = binding.testStore.getText().toString();
        final String pkg = "";

        WanUtil.launchApp(pkg, storePkg);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void openStoreSearch(View v) {
        final String query = binding.testStoreKey.getText().toString();
        // The typed query is appended to a decrypted URI prefix, and the intent action is also a
        // decrypted string.
        final Uri uriData = Uri.parse(StringDecryptor.decrypt("") + query);
        final Intent intent = new Intent(StringDecryptor.decrypt(""), uriData);
        // The activity is started from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any exception from startActivity, such as no app handling the intent, is dropped, so the
        // tap then only records the click.
        try {
            AppEnvironment
                    .getAppContext()
                    .startActivity(intent);
        } catch (Exception exception) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void openH5Test(View v) {
        String h5Path = binding.testH5.getText().toString();
        // An empty field launches nothing, but the click is still tracked.
        if (!TextUtils.isEmpty(h5Path)) {
            CPLProxy.launchUrl(this, null, h5Path, false, null, false, false, -1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initData() {

    }

    @Override
    public PageTestBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        // The root is inflated without being attached to container, leaving attachment to the
        // caller.
        return PageTestBinding.inflate(inflater, container, false);
    }
}
