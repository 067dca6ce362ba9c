/*
 * Binds two EnhancedRedPacketRewardItem views and one ImageView from layout
 * wan_game_business_dialog_enhanced_redpacket_process_2 over a FrameLayout root. inflate produces
 * the view tree and hands it to bind. bind checks the ids in declaration order and builds the
 * instance only after all three are found.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketProcess2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EnhancedRedPacketRewardItem redBagReceiveItem;

  @NonNull
  public final EnhancedRedPacketRewardItem cashReceiveItem;

  @NonNull
  public final ImageView ivRequestBtn;

  private WanGameBusinessDialogEnhancedRedpacketProcess2Binding(@NonNull FrameLayout rootView, @NonNull EnhancedRedPacketRewardItem redBagReceiveItem, @NonNull EnhancedRedPacketRewardItem cashReceiveItem, @NonNull ImageView ivRequestBtn) {
    this.rootView = rootView;
    this.redBagReceiveItem = redBagReceiveItem;
    this.cashReceiveItem = cashReceiveItem;
    this.ivRequestBtn = ivRequestBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than by the inflater, so a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_process_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess2Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.redBagReceiveItem;
      // The result is cast to the custom EnhancedRedPacketRewardItem type on assignment. The
      // layout must declare this id with that class or a subclass, or the cast throws before the
      // null check.
      EnhancedRedPacketRewardItem redBagReceiveItem = rootView.findViewById(id);
      if (redBagReceiveItem == null) {
        break missingId;
      }

      id = R.id.cashReceiveItem;
      EnhancedRedPacketRewardItem cashReceiveItem = rootView.findViewById(id);
      if (cashReceiveItem == null) {
        break missingId;
      }

      id = R.id.ivRequestBtn;
      ImageView ivRequestBtn = rootView.findViewById(id);
      if (ivRequestBtn == null) {
        break missingId;
      }

      return new WanGameBusinessDialogEnhancedRedpacketProcess2Binding((FrameLayout) rootView, redBagReceiveItem, cashReceiveItem, ivRequestBtn);
    }
    // If the first item is found but cashReceiveItem is not, id is R.id.cashReceiveItem at the
    // break. The message names that resource, and ivRequestBtn is never looked up.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
