/*
 * Binds two EnhancedRedPacketRewardItem2 views of layout
 * wan_game_business_dialog_enhanced_redpacket_process_5. Unlike the neighbouring bindings, this
 * one expects a LinearLayout root. inflate hands the inflated tree to bind, which returns a
 * complete instance or throws.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem2;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketProcess5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedRedPacketRewardItem2 receiveItem1;

  @NonNull
  public final EnhancedRedPacketRewardItem2 receiveItem2;

  private WanGameBusinessDialogEnhancedRedpacketProcess5Binding(@NonNull LinearLayout rootView, @NonNull EnhancedRedPacketRewardItem2 receiveItem1, @NonNull EnhancedRedPacketRewardItem2 receiveItem2) {
    this.rootView = rootView;
    this.receiveItem1 = receiveItem1;
    this.receiveItem2 = receiveItem2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant return type exposes the LinearLayout directly, so callers can use its layout
    // API without casting.
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching, when requested, happens through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_process_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess5Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.receiveItem1;
      // The result is cast to EnhancedRedPacketRewardItem2 on assignment, so a view with this id
      // of another class throws ClassCastException here.
      EnhancedRedPacketRewardItem2 receiveItem1 = rootView.findViewById(id);
      if (receiveItem1 == null) {
        break missingId;
      }

      id = R.id.receiveItem2;
      EnhancedRedPacketRewardItem2 receiveItem2 = rootView.findViewById(id);
      if (receiveItem2 == null) {
        break missingId;
      }

      // A layout whose root is a FrameLayout, like the other dialogs here, would fail on this
      // cast.
      return new WanGameBusinessDialogEnhancedRedpacketProcess5Binding((LinearLayout) rootView, receiveItem1, receiveItem2);
    }
    // If receiveItem1 exists but receiveItem2 does not, id is R.id.receiveItem2 and the message
    // names it.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
