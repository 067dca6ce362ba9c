/*
 * Holds the views of the item_outside_jump_detail layout: a LinearLayout root with four TextViews
 * and two ImageViews. inflate delegates to bind, which checks each id in order and builds the
 * object only when all are present, throwing otherwise.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class ItemOutsideJumpDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final ImageView ivRewardCard;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private; bind is the sole caller and passes six checked views.
   */
  private ItemOutsideJumpDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNum, @NonNull ImageView ivFinish, @NonNull TextView tvTitle, @NonNull TextView tvReward, @NonNull ImageView ivRewardCard, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvNum = tvNum;
    this.ivFinish = ivFinish;
    this.tvTitle = tvTitle;
    this.tvReward = tvReward;
    this.ivRewardCard = ivRewardCard;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutsideJumpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutsideJumpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item root. With attachToParent true the root
    // is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_outside_jump_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutsideJumpDetailBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // The checks run tvNum, ivFinish, tvTitle, tvReward, ivRewardCard, tvStatus. If ivFinish and
    // tvStatus are both missing, only R.id.ivFinish is reported.
    missingId: {
      id = R.id.tvNum;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = rootView.findViewById(id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.ivRewardCard;
      ImageView ivRewardCard = rootView.findViewById(id);
      if (ivRewardCard == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemOutsideJumpDetailBinding((LinearLayout) rootView, tvNum, ivFinish, tvTitle, tvReward, ivRewardCard, tvStatus);
    }
    // Joins the decoder's result with the missing view's resource name to form the exception
    // message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
