/*
 * Binds the wan_game_business_item_enhanced_redpacket_sidebar_props layout, which has one image
 * and two texts, to typed fields. A caller either inflates through one of the inflate overloads or
 * binds an already inflated root. bind searches for ivProps, tvPropsTag and tvNum in that order.
 * It constructs the binding only when all three exist, and otherwise throws a NullPointerException
 * carrying the resource name of the first id it could not find.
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

public final class WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding implements ViewBinding {
  /**
   * Outer LinearLayout of the item, returned by getRoot; the three public views are found beneath
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProps;

  @NonNull
  public final TextView tvPropsTag;

  @NonNull
  public final TextView tvNum;

  /**
   * Private so that every binding comes from bind with all three views already checked.
   */
  private WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProps, @NonNull TextView tvPropsTag, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.ivProps = ivProps;
    this.tvPropsTag = tvPropsTag;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; this keeps the layout root, not the parent, as the value
    // handed to bind.
    View root = inflater.inflate(R.layout.wan_game_business_item_enhanced_redpacket_sidebar_props, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // With tvPropsTag and tvNum both missing, tvPropsTag is reported because the search stops at
    // it.
    missingId: {
      id = R.id.ivProps;
      ImageView ivProps = rootView.findViewById(id);
      if (ivProps == null) {
        break missingId;
      }

      id = R.id.tvPropsTag;
      TextView tvPropsTag = rootView.findViewById(id);
      if (tvPropsTag == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding((LinearLayout) rootView, ivProps, tvPropsTag, tvNum);
    }
    // id still holds the id whose lookup returned null when the block was left.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
