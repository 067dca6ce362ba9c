/*
 * Binds six child views of layout wan_game_business_dialog_enhanced_redpacket_process_3, including
 * a Lottie view, a reward item, two images and two text views, over a FrameLayout root. Both
 * inflate overloads inflate the layout and then call bind. bind checks each id once in a fixed
 * order and either returns a complete instance or throws with the name of the first id it could
 * not find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketProcess3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field here, this is non-null for any instance, because the constructor is
   * private and bind builds an instance only after every lookup has succeeded.
   */
  @NonNull
  public final LottieAnimationView lottieAnimView;

  @NonNull
  public final EnhancedRedPacketRewardItem cashReceiveItem;

  @NonNull
  public final ImageView ivRequestBtn;

  @NonNull
  public final ImageView ivRequestAd;

  @NonNull
  public final TextView tvRequestBtn;

  @NonNull
  public final TextView tvGiveUp;

  private WanGameBusinessDialogEnhancedRedpacketProcess3Binding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lottieAnimView, @NonNull EnhancedRedPacketRewardItem cashReceiveItem, @NonNull ImageView ivRequestBtn, @NonNull ImageView ivRequestAd, @NonNull TextView tvRequestBtn, @NonNull TextView tvGiveUp) {
    this.rootView = rootView;
    this.lottieAnimView = lottieAnimView;
    this.cashReceiveItem = cashReceiveItem;
    this.ivRequestBtn = ivRequestBtn;
    this.ivRequestAd = ivRequestAd;
    this.tvRequestBtn = tvRequestBtn;
    this.tvGiveUp = tvGiveUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout attributes get no parent to resolve against, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_process_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketProcess3Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.lottieAnimView;
      // The lookup order matches the field order. A layout lacking several ids reports only the
      // first of them, so fixing one missing id can expose the next one on the following run.
      LottieAnimationView lottieAnimView = rootView.findViewById(id);
      if (lottieAnimView == null) {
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

      id = R.id.ivRequestAd;
      ImageView ivRequestAd = rootView.findViewById(id);
      if (ivRequestAd == null) {
        break missingId;
      }

      id = R.id.tvRequestBtn;
      TextView tvRequestBtn = rootView.findViewById(id);
      if (tvRequestBtn == null) {
        break missingId;
      }

      id = R.id.tvGiveUp;
      TextView tvGiveUp = rootView.findViewById(id);
      if (tvGiveUp == null) {
        break missingId;
      }

      // The cast of rootView is unchecked until this line. A root that is not a FrameLayout passes
      // every lookup and then fails here with ClassCastException.
      return new WanGameBusinessDialogEnhancedRedpacketProcess3Binding((FrameLayout) rootView, lottieAnimView, cashReceiveItem, ivRequestBtn, ivRequestAd, tvRequestBtn, tvGiveUp);
    }
    // Example: with lottieAnimView, cashReceiveItem and ivRequestBtn present but ivRequestAd
    // absent, id is R.id.ivRequestAd. The message is the decoded prefix followed by that
    // resource's name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
