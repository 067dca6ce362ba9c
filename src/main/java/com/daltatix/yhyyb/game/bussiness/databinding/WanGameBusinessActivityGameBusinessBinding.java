/*
 * View binding for a layout whose ConstraintLayout root holds one FrameLayout, fragment_container.
 * inflate creates the view tree and passes its root to bind. bind finds the child by id and wraps
 * it, or throws NullPointerException naming the missing id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

/**
 * Instances are created only through bind, so any binding that exists holds a non-null
 * fragmentContainer.
 */
public final class WanGameBusinessActivityGameBusinessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    private WanGameBusinessActivityGameBusinessBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessActivityGameBusinessBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent and false, the tree is inflated detached and gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessActivityGameBusinessBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because LayoutInflater returns the parent instead of the layout
        // root when it attaches, and bind needs the root. When attachToParent is true, a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.wan_game_business_activity_game_business, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessActivityGameBusinessBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new WanGameBusinessActivityGameBusinessBinding((ConstraintLayout) rootView,
                    fragmentContainer);
        }
        // Reached only after a failed lookup. id still holds the missing view's id, so the
        // exception message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
