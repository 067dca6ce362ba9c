/*
 * Binds the game icon and game name views of the wan_game_business_item_dialog_game_reset layout.
 * Either inflate overload inflates the layout and passes its root to bind. bind looks up
 * ivGameIcon, then tvGameName. It returns a binding holding both, or throws a NullPointerException
 * naming the first one missing. The fields are final, so one binding stays tied to one inflated
 * view for its whole life.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessItemDialogGameResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvGameName;

  /**
   * Called only from bind once both lookups have returned non-null views.
   */
  private WanGameBusinessItemDialogGameResetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGameIcon, @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessItemDialogGameResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; no parent is used for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessItemDialogGameResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while keeping attachToRoot false means the returned view is this
    // item's root, which bind needs.
    View root = inflater.inflate(R.layout.wan_game_business_item_dialog_game_reset, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessItemDialogGameResetBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // ivGameIcon is searched first, so when both views are missing the error names ivGameIcon.
    missingId: {
      id = R.id.ivGameIcon;
      ImageView ivGameIcon = rootView.findViewById(id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      // ClassCastException if the layout's root is not a LinearLayout.
      return new WanGameBusinessItemDialogGameResetBinding((LinearLayout) rootView, ivGameIcon, tvGameName);
    }
    // Resources.NotFoundException is thrown instead if the id has no entry in the resources.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
