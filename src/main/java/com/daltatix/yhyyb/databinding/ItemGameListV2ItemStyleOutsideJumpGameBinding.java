/*
 * Binds the item_game_list_v2_item_style_outside_jump_game layout, whose LinearLayout root holds
 * the view with id iv, tvGameName, a GameScoreRatingBar and tvMoney. inflate creates the views and
 * passes the root to bind, which finds the four children in that order and throws on the first
 * absent one. Callers reach the views through the final fields and the root through getRoot.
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

import com.biz.base.widget.GameScoreRatingBar;
import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class ItemGameListV2ItemStyleOutsideJumpGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final GameScoreRatingBar gameScoreRatingBar;

  @NonNull
  public final TextView tvMoney;

  /**
   * tvGameName and tvMoney share the TextView type, so swapping them in the call from bind would
   * still compile but bind each field to the other view.
   */
  private ItemGameListV2ItemStyleOutsideJumpGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv, @NonNull TextView tvGameName, @NonNull GameScoreRatingBar gameScoreRatingBar, @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvGameName = tvGameName;
    this.gameScoreRatingBar = gameScoreRatingBar;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListV2ItemStyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameListV2ItemStyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used to derive the root's layout params; with attachToParent false the caller
    // stays responsible for adding the root to a container.
    View root = inflater.inflate(R.layout.item_game_list_v2_item_style_outside_jump_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListV2ItemStyleOutsideJumpGameBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.gameScoreRatingBar;
      GameScoreRatingBar gameScoreRatingBar = rootView.findViewById(id);
      if (gameScoreRatingBar == null) {
        break missingId;
      }

      // Last lookup: if tvMoney is the only missing view, the exception names package:id/tvMoney
      // after the other three were found.
      id = R.id.tvMoney;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      return new ItemGameListV2ItemStyleOutsideJumpGameBinding((LinearLayout) rootView, iv, tvGameName, gameScoreRatingBar, tvMoney);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
