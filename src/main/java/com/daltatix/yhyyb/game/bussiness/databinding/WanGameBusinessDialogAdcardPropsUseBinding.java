/*
 * View binding for the ad-card prop use dialog layout. Its ConstraintLayout root holds four
 * TextViews and one plain View field, v1. inflate creates the tree and passes its root to bind.
 * bind resolves each child by id and returns the holder, or throws NullPointerException naming the
 * first missing id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

/**
 * 广告卡道具使用对话框
 */
public final class WanGameBusinessDialogAdcardPropsUseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCancelBtn;

    @NonNull
    public final TextView tvConfirmBtn;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View v1;

    /**
     * Only bind calls this, and only after every argument has passed its null check.
     */
    private WanGameBusinessDialogAdcardPropsUseBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvCancelBtn, @NonNull TextView tvConfirmBtn,
            @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull View v1) {
        this.rootView = rootView;
        this.tvCancelBtn = tvCancelBtn;
        this.tvConfirmBtn = tvConfirmBtn;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.v1 = v1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogAdcardPropsUseBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Detached inflation: with no parent, the dialog root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogAdcardPropsUseBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflater's return value as the dialog root for bind. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_adcard_props_use, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogAdcardPropsUseBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in this order: cancel button, confirm button, subtitle, title, then v1. The
        // first null jumps past the constructor call with id still set to the failed lookup.
        missingId: {
            id = R.id.tvCancelBtn;
            TextView tvCancelBtn = rootView.findViewById(id);
            if (tvCancelBtn == null) {
                break missingId;
            }

            id = R.id.tvConfirmBtn;
            TextView tvConfirmBtn = rootView.findViewById(id);
            if (tvConfirmBtn == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = rootView.findViewById(id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v1;
            // v1 is bound as a plain View, so a view of any class under this id passes this step.
            View v1 = rootView.findViewById(id);
            if (v1 == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The cast needs the dialog layout's top
            // view to be a ConstraintLayout.
            return new WanGameBusinessDialogAdcardPropsUseBinding((ConstraintLayout) rootView,
                    tvCancelBtn, tvConfirmBtn, tvSubTitle, tvTitle, v1);
        }
        // getResourceName turns the failed id into its resource name, which is appended to the
        // decoded message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
