/*
 * Keeps typed, final references to six views: a FrameLayout, three TextViews and two
 * LottieAnimationViews. inflate appends the layout content to the given parent and binds the
 * parent itself, so every lookup searches that container's whole tree. getRoot returns that
 * container. bind checks the ids one after another and throws at the first one not found, so a
 * partly filled instance never exists. Because findViewById returns the first match in the tree,
 * another child of the same container that reuses one of these ids could be picked up instead.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding implements ViewBinding {
  /**
   * Typed only as View, so bind performs no root cast and any view can serve as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flAddMoney;

  @NonNull
  public final TextView tvAddMoney;

  @NonNull
  public final LottieAnimationView laPiggy;

  @NonNull
  public final LottieAnimationView laRedPacketFly;

  @NonNull
  public final TextView tvRedPacket;

  @NonNull
  public final TextView tvBottomTips;

  private WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding(@NonNull View rootView, @NonNull FrameLayout flAddMoney, @NonNull TextView tvAddMoney, @NonNull LottieAnimationView laPiggy, @NonNull LottieAnimationView laRedPacketFly, @NonNull TextView tvRedPacket, @NonNull TextView tvBottomTips) {
    this.rootView = rootView;
    this.flAddMoney = flAddMoney;
    this.tvAddMoney = tvAddMoney;
    this.laPiggy = laPiggy;
    this.laRedPacketFly = laRedPacketFly;
    this.tvRedPacket = tvRedPacket;
    this.tvBottomTips = tvBottomTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Rejects a null parent first; the two-argument inflate attaches into it and bind then treats it
   * as the root.
   */
  @NonNull
  public static WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.wan_game_business_layout_enhanced_redpacket_piggy_bank, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // id always tracks the latest attempted lookup, so on a break it names exactly the view that
    // was missing.
    missingId: {
      id = R.id.flAddMoney;
      FrameLayout flAddMoney = rootView.findViewById(id);
      if (flAddMoney == null) {
        break missingId;
      }

      id = R.id.tvAddMoney;
      TextView tvAddMoney = rootView.findViewById(id);
      if (tvAddMoney == null) {
        break missingId;
      }

      id = R.id.laPiggy;
      // The Lottie views are found like the plain ones. The generic findViewById result is cast at
      // assignment, so a different view type under laPiggy or laRedPacketFly throws
      // ClassCastException.
      LottieAnimationView laPiggy = rootView.findViewById(id);
      if (laPiggy == null) {
        break missingId;
      }

      id = R.id.laRedPacketFly;
      LottieAnimationView laRedPacketFly = rootView.findViewById(id);
      if (laRedPacketFly == null) {
        break missingId;
      }

      id = R.id.tvRedPacket;
      TextView tvRedPacket = rootView.findViewById(id);
      if (tvRedPacket == null) {
        break missingId;
      }

      id = R.id.tvBottomTips;
      TextView tvBottomTips = rootView.findViewById(id);
      if (tvBottomTips == null) {
        break missingId;
      }

      // Arguments follow lookup order, and the fields are final; binding a fresh view always needs
      // a new bind call.
      return new WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding((View) rootView, flAddMoney, tvAddMoney, laPiggy, laRedPacketFly, tvRedPacket, tvBottomTips);
    }
    // The message ends with the failed id's full resource name, e.g. the tvBottomTips entry when
    // only that one is absent.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
