/*
 * View binding for the wan_game_business_activity_game_web layout. Its ConstraintLayout root holds
 * a CommonActionBar, a FrameLayout fragment container and a Space. inflate produces the tree and
 * passes its root to bind. bind resolves the three children by id and wraps them, or throws
 * NullPointerException naming the first missing id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.CommonActionBar;

import unnamed.StringDecoder;

public final class WanGameBusinessActivityGameWebBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonActionBar actionBar;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final Space topSpace;

    /**
     * Private constructor. bind is the only entry point, so all three fields are non-null in any
     * instance.
     */
    private WanGameBusinessActivityGameWebBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommonActionBar actionBar, @NonNull FrameLayout fragmentContainer,
            @NonNull Space topSpace) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.fragmentContainer = fragmentContainer;
        this.topSpace = topSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessActivityGameWebBinding inflate(
            @NonNull LayoutInflater inflater) {
        // The one-argument form inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessActivityGameWebBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root rather than the parent.
        // Attaching is then done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.wan_game_business_activity_game_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessActivityGameWebBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.action_bar;
            // Because the declared type is CommonActionBar, a view of another class under this id
            // causes a ClassCastException at this assignment rather than a null result.
            CommonActionBar actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.top_space;
            Space topSpace = rootView.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. The cast needs the root to be a
            // ConstraintLayout.
            return new WanGameBusinessActivityGameWebBinding((ConstraintLayout) rootView, actionBar,
                    fragmentContainer, topSpace);
        }
        // id still holds the id whose lookup failed, and getResourceName turns it into the name
        // placed in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
