/*
 * Shows a full-screen, transparent web dialog for a cash-back page and reacts when it closes.
 * showFragment builds the page URL from a configured base URL plus common parameters, packs it
 * with fixed values and the caller's flag and string into the argument bundle, and shows the
 * dialog. onDismiss reads a boolean and a string back from those arguments and, only when the
 * boolean is true, passes the string to ConfigManager. onStart stretches the window to fill the
 * screen.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daltatix.yhyyb.utils.WanUtil;
import com.yao.guang.support.cpl.web.WebDialogFragment;

import unnamed.AdConfigConstants;
import unnamed.ConfigManager;
import unnamed.StringDecoder;

public class GameCashBackRedPacketFragment extends WebDialogFragment {

    /**
     * @param context 上下文对象
     */
    public static void showFragment(Context context, boolean showProgress, String platform) {
        // Only a FragmentActivity has a support fragment manager, so any other context returns
        // without showing anything.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        String baseUrl = AdConfigConstants.CASH_BACK_RED_PACKET_URL;
        String baseParams = WanUtil.buildBaseParams(context);
        String url = WanUtil.formatUrl(baseUrl, baseParams);
        GameCashBackRedPacketFragment commonFragment = new GameCashBackRedPacketFragment();
        Bundle bundle = new Bundle();
        // Keys are decoded at run time; the URL, two zero ints and a false flag here are fixed.
        bundle.putString(StringDecoder.decode(""), url);
        bundle.putInt(StringDecoder.decode(""), 0);
        bundle.putInt(StringDecoder.decode(""), 0);
        bundle.putBoolean(StringDecoder.decode(""), false);

        // These two values come from the caller.
        bundle.putBoolean(StringDecoder.decode(""), showProgress);
        bundle.putString(StringDecoder.decode(""), platform);
        commonFragment.setArguments(bundle);
        // The class's simple name is the fragment tag.
        commonFragment.show(fragmentManager, GameCashBackRedPacketFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle arguments = getArguments();
        // Arguments are null only if the fragment was created without them.
        if (arguments == null) {
            return;
        }
        // A missing boolean reads as false and a missing string as "", so nothing is reported for
        // a bundle without the flag.
        boolean showProgress = arguments.getBoolean(StringDecoder.decode(""), false);
        if (showProgress) {
            String ref = arguments.getString(StringDecoder.decode(""), "");
            ConfigManager.getInstance().onCashBackRedPacketDismissed(ref);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width and height with a transparent background leave the web page's own content
            // as the visible area.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
