/*
 * Binds the wan_game_custom_outside_enhanced_redpacket layout: a FrameLayout root with three
 * custom views from the enhanced.redpacket widget package and one ImageView. inflate creates the
 * root, adds it to parent when asked, and passes it to bind. bind resolves the four ids in order
 * and returns a binding only when all of them are present; otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id. Callers reach the piggy
 * bank, sidebar entry, ad-free tips and more views through the public final fields.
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
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketAdFreeTimeTips;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketPiggyBankView;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketSidebarEnter;

import unnamed.StringDecoder;

public final class WanGameCustomOutsideEnhancedRedpacketBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EnhancedRedPacketPiggyBankView piggyView;

  @NonNull
  public final EnhancedRedPacketSidebarEnter sidebarEnter;

  @NonNull
  public final EnhancedRedPacketAdFreeTimeTips adFreeTimeTips;

  @NonNull
  public final ImageView ivMore;

  /**
   * Private constructor: bind is the only way in, so every field is non-null once an instance
   * exists.
   */
  private WanGameCustomOutsideEnhancedRedpacketBinding(@NonNull FrameLayout rootView, @NonNull EnhancedRedPacketPiggyBankView piggyView, @NonNull EnhancedRedPacketSidebarEnter sidebarEnter, @NonNull EnhancedRedPacketAdFreeTimeTips adFreeTimeTips, @NonNull ImageView ivMore) {
    this.rootView = rootView;
    this.piggyView = piggyView;
    this.sidebarEnter = sidebarEnter;
    this.adFreeTimeTips = adFreeTimeTips;
    this.ivMore = ivMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameCustomOutsideEnhancedRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameCustomOutsideEnhancedRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the layout's own root as the view
    // to bind. Attaching during inflate would instead make inflate return parent.
    View root = inflater.inflate(R.layout.wan_game_custom_outside_enhanced_redpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameCustomOutsideEnhancedRedpacketBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.piggyView;
      // findViewById is generic, so the view type is inferred from this local. A view with this id
      // but of another class throws ClassCastException here instead of being reported as missing.
      EnhancedRedPacketPiggyBankView piggyView = rootView.findViewById(id);
      if (piggyView == null) {
        break missingId;
      }

      id = R.id.sidebarEnter;
      EnhancedRedPacketSidebarEnter sidebarEnter = rootView.findViewById(id);
      if (sidebarEnter == null) {
        break missingId;
      }

      id = R.id.adFreeTimeTips;
      EnhancedRedPacketAdFreeTimeTips adFreeTimeTips = rootView.findViewById(id);
      if (adFreeTimeTips == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      return new WanGameCustomOutsideEnhancedRedpacketBinding((FrameLayout) rootView, piggyView, sidebarEnter, adFreeTimeTips, ivMore);
    }
    // The message names whichever of the four ids was being looked up when the break happened.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
