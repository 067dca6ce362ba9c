/*
 * Binds the child views of layout wan_game_business_dialog_enhanced_redpacket_convert_cash to
 * typed public fields. Both inflate methods end in bind, so every way of getting an instance runs
 * the same id checks. bind either returns an instance with all six children found or throws, so no
 * field is ever left null.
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

import unnamed.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketConvertCashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final TextView tvConvert;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final FrameLayout bannerContainer;

  private WanGameBusinessDialogEnhancedRedpacketConvertCashBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTips, @NonNull TextView tvTips2, @NonNull ImageView iv2, @NonNull TextView tvConvert, @NonNull TextView tvCancel, @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.tvTips2 = tvTips2;
    this.iv2 = iv2;
    this.tvConvert = tvConvert;
    this.tvCancel = tvCancel;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketConvertCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketConvertCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params suited to
    // that parent without adding the view. Attaching happens separately just below, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_convert_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketConvertCashBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      TextView tvTips2 = rootView.findViewById(id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.tvConvert;
      TextView tvConvert = rootView.findViewById(id);
      if (tvConvert == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new WanGameBusinessDialogEnhancedRedpacketConvertCashBinding((FrameLayout) rootView, tvTips, tvTips2, iv2, tvConvert, tvCancel, bannerContainer);
    }
    // Reached only through a break, when id still holds the last id tried. For example, if tvTips
    // and tvTips2 are found but iv2 is not, the message ends with the name of R.id.iv2, and the
    // remaining three views are never looked up.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
