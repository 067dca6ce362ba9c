/*
 * Binds two reward items, an ImageView and a TextView from layout
 * wan_game_business_dialog_enhanced_redpacket_process_4 over a FrameLayout root. inflate always
 * defers to bind. bind resolves the four ids in the order the fields are declared, and any missing
 * one aborts construction with a NullPointerException.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketProcess4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EnhancedRedPacketRewardItem redBagReceiveItem;

  @NonNull
  public final EnhancedRedPacketRewardItem cashReceiveItem;

  @NonNull
  public final ImageView ivRequestBtn;

  @NonNull
  public final TextView tvJust;

  private WanGameBusinessDialogEnhancedRedpacketProcess4Binding(@NonNull FrameLayout rootView, @NonNull EnhancedRedPacketRewardItem redBagReceiveItem, @NonNull EnhancedRedPacketRewardItem cashReceiveItem, @NonNull ImageView ivRequestBtn, @NonNull TextView tvJust) {
    this.rootView = rootView;
    this.redBagReceiveItem = redBagReceiveItem;
    this.cashReceiveItem = cashReceiveItem;
    this.ivRequestBtn = ivRequestBtn;
    this.tvJust = tvJust;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess4Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_process_4, parent, false);
    // The explicit addView is why a null parent is allowed only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess4Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.redBagReceiveItem;
      EnhancedRedPacketRewardItem redBagReceiveItem = rootView.findViewById(id);
      // Breaking out skips every later lookup and the constructor call, and lands at the throw
      // with id still set to R.id.redBagReceiveItem.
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

      id = R.id.tvJust;
      TextView tvJust = rootView.findViewById(id);
      if (tvJust == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a FrameLayout fails here
      // even if all four children exist.
      return new WanGameBusinessDialogEnhancedRedpacketProcess4Binding((FrameLayout) rootView, redBagReceiveItem, cashReceiveItem, ivRequestBtn, tvJust);
    }
    // If tvJust is the only id the layout lacks, three lookups succeed and the message names
    // R.id.tvJust.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
