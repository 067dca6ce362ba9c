/*
 * Keeps typed, final references to three TextViews and two ImageViews in a layout whose root is a
 * LinearLayout. Both inflate overloads inflate without attaching. The three-argument form adds the
 * root to the parent afterwards when asked. bind always receives the inflated root itself, never a
 * container. bind casts that root to LinearLayout and finds the five children by id, throwing with
 * the name of the first one missing.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessItemSignInRewardBinding implements ViewBinding {
  /**
   * Stored as LinearLayout, so getRoot returns it typed and callers can use LinearLayout methods
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDayDesc;

  @NonNull
  public final TextView tvAmountDesc;

  @NonNull
  public final TextView tvStatus1;

  @NonNull
  public final ImageView ivStatus2;

  @NonNull
  public final ImageView ivStatus3;

  private WanGameBusinessItemSignInRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDayDesc, @NonNull TextView tvAmountDesc, @NonNull TextView tvStatus1, @NonNull ImageView ivStatus2, @NonNull ImageView ivStatus3) {
    this.rootView = rootView;
    this.tvDayDesc = tvDayDesc;
    this.tvAmountDesc = tvAmountDesc;
    this.tvStatus1 = tvStatus1;
    this.ivStatus2 = ivStatus2;
    this.ivStatus3 = ivStatus3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout_ attributes get no container to build layout params
   * from, so they stay unresolved until the view is added somewhere.
   */
  @NonNull
  public static WanGameBusinessItemSignInRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessItemSignInRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent. Because of
    // this, bind's LinearLayout cast targets the right view, and the parent is only used to build
    // layout params.
    View root = inflater.inflate(R.layout.wan_game_business_item_sign_in_reward, parent, false);
    // Attachment happens only after inflation, so the view is already in the parent's children
    // when bind runs; bind itself does not depend on that.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessItemSignInRewardBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tvDayDesc;
      TextView tvDayDesc = rootView.findViewById(id);
      if (tvDayDesc == null) {
        break missingId;
      }

      id = R.id.tvAmountDesc;
      TextView tvAmountDesc = rootView.findViewById(id);
      if (tvAmountDesc == null) {
        break missingId;
      }

      // The three TextViews are checked before the ImageViews; if tvStatus1 and ivStatus3 are both
      // missing, only tvStatus1 is reported.
      id = R.id.tvStatus1;
      TextView tvStatus1 = rootView.findViewById(id);
      if (tvStatus1 == null) {
        break missingId;
      }

      id = R.id.ivStatus2;
      ImageView ivStatus2 = rootView.findViewById(id);
      if (ivStatus2 == null) {
        break missingId;
      }

      id = R.id.ivStatus3;
      ImageView ivStatus3 = rootView.findViewById(id);
      if (ivStatus3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, for instance when
      // a container is passed instead of the inflated root.
      return new WanGameBusinessItemSignInRewardBinding((LinearLayout) rootView, tvDayDesc, tvAmountDesc, tvStatus1, ivStatus2, ivStatus3);
    }
    // id still holds the failed lookup, e.g. ivStatus2 missing after the three TextViews were
    // found yields ivStatus2's full resource name in the message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
