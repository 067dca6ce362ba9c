/*
 * Binds the views of one inflated layout: a ConstraintLayout root holding an ad-free-time tip, a
 * props package view, an image and a red packet float entry. The inflate overloads inflate the
 * layout, optionally add it to a parent, then pass the root to bind. bind finds the four children
 * by id and builds an immutable holder. Callers then reach the views through the public final
 * fields and getRoot.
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
import com.daltatix.yhyyb.game.bussiness.widget.GameAdFreeTimeTips;
import com.daltatix.yhyyb.game.bussiness.widget.RedPacketProcessFloatEnter;
import com.daltatix.yhyyb.game.bussiness.widget.props.GamePropsPackageView;

import unnamed.StringDecoder;

public final class WanGameCustomOutsideRedpacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameAdFreeTimeTips adFreeTimeTips;

  @NonNull
  public final GamePropsPackageView gamePropsPackage;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RedPacketProcessFloatEnter vRedPacketFloat;

  private WanGameCustomOutsideRedpacketBinding(@NonNull ConstraintLayout rootView,
      @NonNull GameAdFreeTimeTips adFreeTimeTips, @NonNull GamePropsPackageView gamePropsPackage,
      @NonNull ImageView ivMore, @NonNull RedPacketProcessFloatEnter vRedPacketFloat) {
    this.rootView = rootView;
    this.adFreeTimeTips = adFreeTimeTips;
    this.gamePropsPackage = gamePropsPackage;
    this.ivMore = ivMore;
    this.vRedPacketFloat = vRedPacketFloat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameCustomOutsideRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one, and it stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameCustomOutsideRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than the parent, so
    // bind always receives the layout's own root; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.wan_game_custom_outside_redpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameCustomOutsideRedpacketBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the failing id;
    // reaching the return means all four views were found.
    missingId: {
      id = R.id.adFreeTimeTips;
      GameAdFreeTimeTips adFreeTimeTips = rootView.findViewById(id);
      if (adFreeTimeTips == null) {
        break missingId;
      }

      id = R.id.gamePropsPackage;
      GamePropsPackageView gamePropsPackage = rootView.findViewById(id);
      if (gamePropsPackage == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.vRedPacketFloat;
      RedPacketProcessFloatEnter vRedPacketFloat = rootView.findViewById(id);
      if (vRedPacketFloat == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new WanGameCustomOutsideRedpacketBinding((ConstraintLayout) rootView, adFreeTimeTips,
          gamePropsPackage, ivMore, vRedPacketFloat);
    }
    // getResourceName turns the numeric id into its resource name, which is appended to the
    // decoded prefix to form the exception message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
