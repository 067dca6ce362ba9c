/*
 * Binds the three child views of layout wan_game_business_dialog_enhanced_redpacket_daily_cash to
 * typed fields over a FrameLayout root. Instances come only from bind, which the inflate methods
 * call after inflating. bind therefore either returns an instance with ivClose, tvCash and ivGo
 * all present or throws before one is built.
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

public final class WanGameBusinessDialogEnhancedRedpacketDailyCashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final ImageView ivGo;

  private WanGameBusinessDialogEnhancedRedpacketDailyCashBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvCash, @NonNull ImageView ivGo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCash = tvCash;
    this.ivGo = ivGo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketDailyCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketDailyCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached by the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_daily_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketDailyCashBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivClose;
      // The generic findViewById result is cast to ImageView on assignment. A view with this id
      // but another type therefore fails with ClassCastException rather than taking the missing-id
      // path.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCash;
      TextView tvCash = rootView.findViewById(id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.ivGo;
      ImageView ivGo = rootView.findViewById(id);
      if (ivGo == null) {
        break missingId;
      }

      return new WanGameBusinessDialogEnhancedRedpacketDailyCashBinding((FrameLayout) rootView, ivClose, tvCash, ivGo);
    }
    // id holds whichever lookup failed. If only ivGo is absent, the first two checks pass and the
    // message names R.id.ivGo.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
