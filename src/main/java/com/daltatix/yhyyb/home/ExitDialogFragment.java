/*
 * Shows a confirm-to-exit dialog whose text depends on whether the cached user session is signed
 * in. A caller opens it through the static show method. onCreateView inflates the view binding,
 * and onViewCreated then fills it and wires it to three click handlers. Close and cancel only
 * dismiss the dialog and record an analytics event, while confirm dismisses it and finishes all
 * activities through ActivityUtils. The lifecycle overrides pass pause, resume, hidden and
 * visibility-hint changes on to the Sensors Data fragment tracker.
 */
package com.daltatix.yhyyb.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.databinding.DialogExitBinding;

import unnamed.AnalyticsEvents;
import unnamed.StringDecoder;
import unnamed.UserSessionCache;

public class ExitDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView and read in onViewCreated, so it holds a value only after the view has
     * been inflated.
     */
    private DialogExitBinding binding;

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // Uses the state-loss-tolerant dismiss so a click that arrives after the host has saved
        // its state does not throw IllegalStateException.
        dismissAllowingStateLoss();
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .track();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .track();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        dismissAllowingStateLoss();
        // Dismisses first, then asks ActivityUtils to finish every activity it tracks, which
        // closes the app's screens instead of returning to an earlier one.
        ActivityUtils.finishAllActivities();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each call creates a new instance and shows it under the decoded tag.
     */
    public static void show(FragmentManager fragmentManager) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.show(fragmentManager, StringDecoder.decode(""));
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because DialogFragment adds the returned root to the dialog
        // itself.
        binding = DialogExitBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, hence the check before
        // touching the window.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A transparent window background lets the layout draw its own shape without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records an exposure event each time the view is created, before the content is chosen.
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .track();
        // Signed-in users get no tip line and one cancel label; everyone else sees the tip, parsed
        // from HTML markup, with a different cancel label.
        if (UserSessionCache.getInstance().isSignedIn()) {
            binding.exitTipText.setVisibility(View.GONE);
            binding.exitCancelText.setText(StringDecoder.decode(""));
        } else {
            binding.exitTipText.setVisibility(View.VISIBLE);
            binding.exitTipText.setText(Html.fromHtml(
                    StringDecoder.decode("")
            ));
            binding.exitCancelText.setText(StringDecoder.decode(""));
        }
        // Listeners are attached after the texts are set, and each one routes to a private handler
        // on this fragment.
        binding.exitCloseImg.setOnClickListener(this::onCloseClick);
        binding.exitCancelText.setOnClickListener(this::onCancelClick);
        binding.exitConfirmText.setOnClickListener(this::onConfirmClick);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override calls super first and then reports the same transition to
        // FragmentTrackHelper, so page tracking follows the fragment's real state.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
