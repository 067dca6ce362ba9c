/*
 * Holds typed references to the VIP reward dialog layout: a background image, two LinearLayout
 * sections, and two result rows, each row a LinearLayout with its own TextView. The inflate
 * overloads create the view tree and hand its root to bind. bind resolves all seven ids in
 * declaration order before calling the private constructor, so an instance exists only when every
 * field is non-null. The fields are final, set once and never swapped.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketVipRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout clReceive;

  @NonNull
  public final LinearLayout clResult;

  @NonNull
  public final LinearLayout resultItem1;

  @NonNull
  public final TextView tvResult1;

  @NonNull
  public final LinearLayout resultItem2;

  @NonNull
  public final TextView tvResult2;

  private WanGameBusinessDialogEnhancedRedpacketVipRewardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg, @NonNull LinearLayout clReceive, @NonNull LinearLayout clResult, @NonNull LinearLayout resultItem1, @NonNull TextView tvResult1, @NonNull LinearLayout resultItem2, @NonNull TextView tvResult2) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.clReceive = clReceive;
    this.clResult = clResult;
    this.resultItem1 = resultItem1;
    this.tvResult1 = tvResult1;
    this.resultItem2 = resultItem2;
    this.tvResult2 = tvResult2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketVipRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketVipRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params but
    // still returns the layout's root view, which is what bind expects.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_vip_reward, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null on this path or
      // addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketVipRewardBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // The search starts at rootView and walks its descendants, and the first null stops the
      // chain. For example, with ivBg present and clReceive absent, the error names clReceive and
      // no later id is checked.
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.clReceive;
      LinearLayout clReceive = rootView.findViewById(id);
      if (clReceive == null) {
        break missingId;
      }

      id = R.id.clResult;
      LinearLayout clResult = rootView.findViewById(id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.resultItem1;
      LinearLayout resultItem1 = rootView.findViewById(id);
      if (resultItem1 == null) {
        break missingId;
      }

      id = R.id.tvResult1;
      TextView tvResult1 = rootView.findViewById(id);
      if (tvResult1 == null) {
        break missingId;
      }

      id = R.id.resultItem2;
      LinearLayout resultItem2 = rootView.findViewById(id);
      if (resultItem2 == null) {
        break missingId;
      }

      id = R.id.tvResult2;
      TextView tvResult2 = rootView.findViewById(id);
      if (tvResult2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type fails
      // here with a ClassCastException even though every child was found.
      return new WanGameBusinessDialogEnhancedRedpacketVipRewardBinding((FrameLayout) rootView, ivBg, clReceive, clResult, resultItem1, tvResult1, resultItem2, tvResult2);
    }
    // id still holds the last id assigned before the break, so the message carries the resource
    // name of the view that failed.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
