/*
 * Keeps typed, final references to two ImageViews and one plain View. inflate attaches the layout
 * content into the required parent and binds that parent, so the parent is what getRoot returns.
 * bind finds the three children by id under that root and throws naming the first one missing.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivDailyCashTips;

  @NonNull
  public final ImageView ivEnter;

  /**
   * Typed as plain View, so any widget class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View redPoint;

  private WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding(@NonNull View rootView, @NonNull ImageView ivDailyCashTips, @NonNull ImageView ivEnter, @NonNull View redPoint) {
    this.rootView = rootView;
    this.ivDailyCashTips = ivDailyCashTips;
    this.ivEnter = ivEnter;
    this.redPoint = redPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected before inflation, because inflate adds the content into it and it
   * then acts as the root.
   */
  @NonNull
  public static WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.wan_game_business_layout_enhanced_redpacket_sidebar_enter, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Lookups run in order ivDailyCashTips, ivEnter, redPoint; on a break, id names the first
    // missing one.
    missingId: {
      id = R.id.ivDailyCashTips;
      ImageView ivDailyCashTips = rootView.findViewById(id);
      if (ivDailyCashTips == null) {
        break missingId;
      }

      id = R.id.ivEnter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      // Only presence is checked here. Since the target type is View, a lookup under redPoint
      // cannot throw ClassCastException.
      id = R.id.redPoint;
      View redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      return new WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding((View) rootView, ivDailyCashTips, ivEnter, redPoint);
    }
    // getResourceName gives the failed id in package:id/name form, appended to the decoded prefix.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
