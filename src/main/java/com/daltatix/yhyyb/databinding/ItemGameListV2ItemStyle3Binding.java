/*
 * Gives typed access to the eleven children of the item_game_list_v2_item_style_3 layout under a
 * LinearLayout root: itemGameImg, itemPersonText, the title and subtitle texts, a
 * GameScoreRatingBar, the itemAmountImg and itemAmountText pair, and four image views itemHeadImg1
 * to itemHeadImg4. bind resolves them one by one and either returns a complete binding or throws
 * naming the first absent id. Both inflate overloads build the tree from the layout resource and
 * go through bind, so the same checks apply whether the caller inflates here or elsewhere.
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

public final class ItemGameListV2ItemStyle3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemGameImg;

  @NonNull
  public final TextView itemPersonText;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final TextView tvGameSubTitle;

  @NonNull
  public final GameScoreRatingBar gameScoreRatingBar;

  @NonNull
  public final ImageView itemAmountImg;

  @NonNull
  public final TextView itemAmountText;

  /**
   * itemHeadImg1 to itemHeadImg4 are four separate fields, each bound to its own id; nothing here
   * groups them, so code that treats them as a set has to index them itself.
   */
  @NonNull
  public final ImageView itemHeadImg1;

  @NonNull
  public final ImageView itemHeadImg2;

  @NonNull
  public final ImageView itemHeadImg3;

  @NonNull
  public final ImageView itemHeadImg4;

  /**
   * Several parameters share a type, such as the six ImageViews, so a mismatch between this
   * parameter order and the call in bind would compile but store views in the wrong fields.
   */
  private ItemGameListV2ItemStyle3Binding(@NonNull LinearLayout rootView, @NonNull ImageView itemGameImg, @NonNull TextView itemPersonText, @NonNull TextView tvGameTitle, @NonNull TextView tvGameSubTitle, @NonNull GameScoreRatingBar gameScoreRatingBar, @NonNull ImageView itemAmountImg, @NonNull TextView itemAmountText, @NonNull ImageView itemHeadImg1, @NonNull ImageView itemHeadImg2, @NonNull ImageView itemHeadImg3, @NonNull ImageView itemHeadImg4) {
    this.rootView = rootView;
    this.itemGameImg = itemGameImg;
    this.itemPersonText = itemPersonText;
    this.tvGameTitle = tvGameTitle;
    this.tvGameSubTitle = tvGameSubTitle;
    this.gameScoreRatingBar = gameScoreRatingBar;
    this.itemAmountImg = itemAmountImg;
    this.itemAmountText = itemAmountText;
    this.itemHeadImg1 = itemHeadImg1;
    this.itemHeadImg2 = itemHeadImg2;
    this.itemHeadImg3 = itemHeadImg3;
    this.itemHeadImg4 = itemHeadImg4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListV2ItemStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameListV2ItemStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here; attaching is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.item_game_list_v2_item_style_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListV2ItemStyle3Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // With eleven ids checked in field order, a missing itemHeadImg3 is reported even if
    // itemHeadImg4 is missing too, since the search stops at the first null.
    missingId: {
      id = R.id.itemGameImg;
      ImageView itemGameImg = rootView.findViewById(id);
      if (itemGameImg == null) {
        break missingId;
      }

      id = R.id.itemPersonText;
      TextView itemPersonText = rootView.findViewById(id);
      if (itemPersonText == null) {
        break missingId;
      }

      id = R.id.tvGameTitle;
      TextView tvGameTitle = rootView.findViewById(id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tvGameSubTitle;
      TextView tvGameSubTitle = rootView.findViewById(id);
      if (tvGameSubTitle == null) {
        break missingId;
      }

      id = R.id.gameScoreRatingBar;
      GameScoreRatingBar gameScoreRatingBar = rootView.findViewById(id);
      if (gameScoreRatingBar == null) {
        break missingId;
      }

      id = R.id.itemAmountImg;
      ImageView itemAmountImg = rootView.findViewById(id);
      if (itemAmountImg == null) {
        break missingId;
      }

      id = R.id.itemAmountText;
      TextView itemAmountText = rootView.findViewById(id);
      if (itemAmountText == null) {
        break missingId;
      }

      // findViewById returns the first match in the subtree, so each itemHeadImg id must be
      // distinct in the layout for the four fields to point at four different views.
      id = R.id.itemHeadImg1;
      ImageView itemHeadImg1 = rootView.findViewById(id);
      if (itemHeadImg1 == null) {
        break missingId;
      }

      id = R.id.itemHeadImg2;
      ImageView itemHeadImg2 = rootView.findViewById(id);
      if (itemHeadImg2 == null) {
        break missingId;
      }

      id = R.id.itemHeadImg3;
      ImageView itemHeadImg3 = rootView.findViewById(id);
      if (itemHeadImg3 == null) {
        break missingId;
      }

      id = R.id.itemHeadImg4;
      ImageView itemHeadImg4 = rootView.findViewById(id);
      if (itemHeadImg4 == null) {
        break missingId;
      }

      return new ItemGameListV2ItemStyle3Binding((LinearLayout) rootView, itemGameImg, itemPersonText, tvGameTitle, tvGameSubTitle, gameScoreRatingBar, itemAmountImg, itemAmountText, itemHeadImg1, itemHeadImg2, itemHeadImg3, itemHeadImg4);
    }
    // The message is the StringDecoder.decode result followed by the resource name of id, the one
    // lookup that failed.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
