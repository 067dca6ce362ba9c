/*
 * Builds an overlay that highlights the first game of the list and adds itself to a FrameLayout
 * host. The caller sets a position and then calls showIn. showIn pins the highlighted item at the
 * given top offset, binds HomeVm's first GameBean as playing, wires the bottom button and attaches
 * the view. Without a FragmentActivity context or a first game it hides itself instead. The bottom
 * button records the dismissal in the user session, sends an analytics event and detaches the
 * overlay.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.databinding.DialogGuideBinding;
import com.daltatix.yhyyb.utils.WanUtil;

import unnamed.AnalyticsEvents;
import unnamed.GameBean;
import unnamed.GameItemBinder;
import unnamed.StringDecoder;
import unnamed.UserSessionCache;

public class GuideDialogView extends FrameLayout {
    private final DialogGuideBinding binding;
    /**
     * Left and top in pixels; showIn uses only the top value and skips repositioning when no
     * position was set.
     */
    private Pair<Integer, Integer> position;

    public GuideDialogView(@NonNull Context context) {
        super(context);
        // Inflated with attachToParent true, so the layout becomes a child of this FrameLayout.
        binding = DialogGuideBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @SensorsDataInstrumented
    private void onBottomButtonClick(View view) {
        UserSessionCache.getInstance().markDialogDismissed();
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .track();
        hide();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Besides hiding, the view detaches from its parent so the overlay no longer covers the
     * screen; with no parent only the visibility changes.
     */
    public void hide() {
        setVisibility(GONE);
        ViewParent parent = this.getParent();
        if (parent != null) {
            if (parent instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) parent;
                parentView.removeView(this);
            }
        }
    }

    public GuideDialogView setPosition(Pair<Integer, Integer> position) {
        this.position = position;
        return this;
    }

    public void showIn(FrameLayout parent) {
        if (position != null) {
            int top = position.second;
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.guideView);
            // Links the item container's top to the parent's top with the offset as its margin,
            // replacing its earlier top constraint in the cloned set.
            constraintSet.connect(binding.guideItemContainer.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, top);
            constraintSet.applyTo(binding.guideView);
        }

        if (getContext() instanceof FragmentActivity) {
            HomeVm vm = HomeVm.get(((FragmentActivity) getContext()));
            GameBean gameBean = vm.getFirstGameBean();
            if (gameBean == null) {
                hide();
                return;
            } else {
                // The flag is set before binding so the binder sees the bean as playing.
                gameBean.playing = true;
                GameItemBinder.bindFirst(binding.guideItemGame, gameBean, WanUtil.createHiddenMediaController(getContext()));
            }
        } else {
            hide();
            return;
        }
        binding.groupA.setVisibility(GONE);
        binding.groupB.setVisibility(GONE);
        binding.groupB.setVisibility(VISIBLE);
        binding.tvBBtn.setOnClickListener(this::onBottomButtonClick);
        // The root takes every tap and only tracks it, so taps do not reach the views under the
        // overlay.
        binding.getRoot().setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The view is added only after a first game was found and bound, so a failed lookup never
        // attaches the overlay.
        parent.addView(this);
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .track();
    }
}
