/*
 * Wraps the sidebar guide dialog layout, whose ConstraintLayout root holds one image view, so
 * callers reach that view through a typed field instead of doing their own lookups. Both inflate
 * overloads end in bind, which finds the child by id and either builds the instance or throws if
 * the id is absent.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEnter;

  private WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEnter) {
    this.rootView = rootView;
    this.ivEnter = ivEnter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the parent supply layout params while the layout's
    // own root is still returned; attaching here would return the parent instead, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_sidebar_guide, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivEnter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      return new WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding((ConstraintLayout) rootView, ivEnter);
    }
    // Reached only when a lookup came back null, and id still holds that lookup's id, so the
    // resource name in the message names the exact view that was not found.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
