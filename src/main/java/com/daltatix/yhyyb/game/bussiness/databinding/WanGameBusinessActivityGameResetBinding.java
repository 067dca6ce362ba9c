/*
 * View binding for the game reset layout. Its ConstraintLayout root holds an info
 * ConstraintLayout, two ImageViews, a RecyclerView and six TextViews. inflate builds the tree and
 * passes its root to bind. bind looks up each child by id in field order and returns a holder of
 * final references, or throws naming the first id it cannot find.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

/**
 * 游戏重置界面
 */
public final class WanGameBusinessActivityGameResetBinding implements ViewBinding {
    /**
     * The root is private and exposed only through getRoot. The child views are public final
     * fields, set once by the constructor.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clInfo;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final RecyclerView rvGameList;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvSelected;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only caller. Every argument has already passed a null check by the
     * time it arrives here.
     */
    private WanGameBusinessActivityGameResetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clInfo, @NonNull ImageView ivClose, @NonNull ImageView ivInfo,
            @NonNull RecyclerView rvGameList, @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tvInfo, @NonNull TextView tvReset, @NonNull TextView tvSelected,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clInfo = clInfo;
        this.ivClose = ivClose;
        this.ivInfo = ivInfo;
        this.rvGameList = rvGameList;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvInfo = tvInfo;
        this.tvReset = tvReset;
        this.tvSelected = tvSelected;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessActivityGameResetBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the returned root is detached and carries no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessActivityGameResetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards keeps the return value
        // as the layout root that bind needs. When attachToParent is true, a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.wan_game_business_activity_game_reset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessActivityGameResetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is reassigned before each lookup so that, after any break, it identifies the view
        // that was missing.
        missingId: {
            id = R.id.clInfo;
            ConstraintLayout clInfo = rootView.findViewById(id);
            // findViewById searches the whole subtree under rootView, not only its direct
            // children.
            if (clInfo == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivInfo;
            ImageView ivInfo = rootView.findViewById(id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.rvGameList;
            RecyclerView rvGameList = rootView.findViewById(id);
            if (rvGameList == null) {
                break missingId;
            }

            // Lookup order matters only for error reporting: it decides which missing id is named
            // first.
            id = R.id.tv1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            TextView tvInfo = rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvReset;
            TextView tvReset = rootView.findViewById(id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tvSelected;
            TextView tvSelected = rootView.findViewById(id);
            if (tvSelected == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The cast requires the layout's top view
            // to be a ConstraintLayout.
            return new WanGameBusinessActivityGameResetBinding((ConstraintLayout) rootView, clInfo,
                    ivClose, ivInfo, rvGameList, tv1, tv2, tvInfo, tvReset, tvSelected, tvTitle);
        }
        // If several views are missing, only the first in lookup order is named in the message;
        // for example, clInfo is reported before ivClose.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
