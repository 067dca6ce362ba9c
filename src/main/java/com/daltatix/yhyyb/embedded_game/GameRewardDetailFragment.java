/*
 * Shows a full-screen web dialog with reward details and reports its flags when it closes.
 * showFragment picks one of two base URLs by isAccelerate, formats it with the order status and
 * common parameters, then appends decoded query parts: at most one of the progress, icon or
 * gold-egg parts, always the URL-encoded platform, and pac and appName only when non-empty. The
 * URL, fixed values, four flags and the raw platform go into the argument bundle. onDismiss reads
 * five values back and hands them to ConfigManager.onRewardDetailDismissed.
 */
package com.daltatix.yhyyb.embedded_game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.utils.WanUtil;
import com.yao.guang.support.cpl.web.WebDialogFragment;

import java.net.URLEncoder;

import unnamed.AdConfigConstants;
import unnamed.ConfigManager;
import unnamed.StringDecoder;

public class GameRewardDetailFragment extends WebDialogFragment {

    public static void showFragment(Context context, int orderStatus, @NonNull String order,
                                    @NonNull String redPacketButtonText, boolean isProgress, boolean isIcon,
                                    boolean isGoldEgg, boolean isTaskSuccess, boolean isAccelerate,
                                    String pac,
                                    String appName, String platform) {
        // Any context other than a FragmentActivity returns without showing the dialog.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        String baseUrl,url;
        if (isAccelerate) {
            baseUrl = AdConfigConstants.ACCELERATED_REWARD_DETAIL_URL;
        } else {
            baseUrl = AdConfigConstants.REWARD_DETAIL_URL;
        }
        String baseParams = WanUtil.buildBaseParams(context);
        // The order status goes into the URL through formatUrl, unlike the other flags, which are
        // appended below.
        url = WanUtil.formatUrl(baseUrl, orderStatus, baseParams);
        String platformEncode;
        try {
            // The charset name is decoded at run time; if encoding throws, the raw platform string
            // is appended instead.
            platformEncode = URLEncoder.encode(platform, StringDecoder.decode(""));
        } catch (
                Exception e) {
            e.printStackTrace();
            platformEncode = platform;
        }
        // Else-if chain: with isProgress and isIcon both true, only the progress part is appended.
        if (isProgress) {
            url += StringDecoder.decode("");
        } else if (isIcon) {
            url += StringDecoder.decode("");
        } else if (isGoldEgg) {
            url += StringDecoder.decode("");
        }
        url += StringDecoder.decode("");
        url += platformEncode;
        // StringUtils.isEmpty is true for null or "", so absent values add nothing; pac and
        // appName are appended without URL encoding.
        if (!StringUtils.isEmpty(pac)) {
            url += StringDecoder.decode("");
            url += pac;
        }
        if (!StringUtils.isEmpty(appName)) {
            url += StringDecoder.decode("");
            url += appName;
        }

        GameRewardDetailFragment commonFragment = new GameRewardDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), url);
        bundle.putInt(StringDecoder.decode(""), 0);
        bundle.putInt(StringDecoder.decode(""), 0);
        // Fixed values: the URL, two zero ints and true.
        bundle.putBoolean(StringDecoder.decode(""), true);

        // Flags and the unencoded platform are stored so onDismiss can report them.
        bundle.putBoolean(StringDecoder.decode(""), isProgress);
        bundle.putBoolean(StringDecoder.decode(""), isIcon);
        bundle.putBoolean(StringDecoder.decode(""), isGoldEgg);
        bundle.putBoolean(StringDecoder.decode(""), isTaskSuccess);
        bundle.putString(StringDecoder.decode(""), platform);
        commonFragment.setArguments(bundle);

        commonFragment.show(fragmentManager, GameRewardDetailFragment.class.getSimpleName());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle arguments = getArguments();
        // Without arguments there is nothing to report.
        if (arguments == null) {
            return;
        }

        // Missing booleans read as false and a missing platform as "".
        boolean isProgress = arguments.getBoolean(StringDecoder.decode(""), false);
        boolean isIcon = arguments.getBoolean(StringDecoder.decode(""), false);
        boolean isGoldEgg = arguments.getBoolean(StringDecoder.decode(""), false);
        boolean isTaskSuccess = arguments.getBoolean(StringDecoder.decode(""), false);
        String platform = arguments.getString(StringDecoder.decode(""), "");
        // Called on every dismissal that has arguments, whatever the flags hold.
        ConfigManager.getInstance().onRewardDetailDismissed(isProgress, isIcon, isGoldEgg, isTaskSuccess, platform);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog fills the screen with a transparent background, centred.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
