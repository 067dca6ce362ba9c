/*
 * Wraps the item_game_list_v2_item_style_4 layout, which has the same children as the style-2 item
 * plus a leading ivGameRank image, for eight children under a LinearLayout root. inflate builds
 * the tree and always delegates to bind, and bind checks the ids in order before constructing the
 * binding through the private constructor. No instance can exist with a null child field, because
 * the only constructor call sits after all eight checks.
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

public final class ItemGameListV2ItemStyle4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so a layout missing ivGameRank is reported before any of the other
   * children are checked.
   */
  @NonNull
  public final ImageView ivGameRank;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final GameScoreRatingBar gameScoreRatingBar;

  @NonNull
  public final TextView tvGamePlayNum;

  @NonNull
  public final TextView tvGameSubTitle;

  @NonNull
  public final ImageView ivRedPacket;

  @NonNull
  public final TextView tvGameRedPacket;

  private ItemGameListV2ItemStyle4Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivGameRank, @NonNull ImageView ivGameIcon, @NonNull TextView tvGameName, @NonNull GameScoreRatingBar gameScoreRatingBar, @NonNull TextView tvGamePlayNum, @NonNull TextView tvGameSubTitle, @NonNull ImageView ivRedPacket, @NonNull TextView tvGameRedPacket) {
    this.rootView = rootView;
    this.ivGameRank = ivGameRank;
    this.ivGameIcon = ivGameIcon;
    this.tvGameName = tvGameName;
    this.gameScoreRatingBar = gameScoreRatingBar;
    this.tvGamePlayNum = tvGamePlayNum;
    this.tvGameSubTitle = tvGameSubTitle;
    this.ivRedPacket = ivRedPacket;
    this.tvGameRedPacket = tvGameRedPacket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListV2ItemStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the result is detached and its root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameListV2ItemStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_list_v2_item_style_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListV2ItemStyle4Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Every lookup that fails jumps straight past the return to the throw below; there is no
    // partial result and no retry.
    missingId: {
      id = R.id.ivGameRank;
      ImageView ivGameRank = rootView.findViewById(id);
      if (ivGameRank == null) {
        break missingId;
      }

      id = R.id.ivGameIcon;
      ImageView ivGameIcon = rootView.findViewById(id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.gameScoreRatingBar;
      // Assigning findViewById's generic result to GameScoreRatingBar means a view of another
      // class under this id throws ClassCastException here rather than taking the missing-id path.
      GameScoreRatingBar gameScoreRatingBar = rootView.findViewById(id);
      if (gameScoreRatingBar == null) {
        break missingId;
      }

      id = R.id.tvGamePlayNum;
      TextView tvGamePlayNum = rootView.findViewById(id);
      if (tvGamePlayNum == null) {
        break missingId;
      }

      id = R.id.tvGameSubTitle;
      TextView tvGameSubTitle = rootView.findViewById(id);
      if (tvGameSubTitle == null) {
        break missingId;
      }

      id = R.id.ivRedPacket;
      ImageView ivRedPacket = rootView.findViewById(id);
      if (ivRedPacket == null) {
        break missingId;
      }

      id = R.id.tvGameRedPacket;
      TextView tvGameRedPacket = rootView.findViewById(id);
      if (tvGameRedPacket == null) {
        break missingId;
      }

      // ivGameRank goes first, matching the constructor; the two must stay in step, since several
      // arguments share the ImageView and TextView types and a swap would still compile.
      return new ItemGameListV2ItemStyle4Binding((LinearLayout) rootView, ivGameRank, ivGameIcon, tvGameName, gameScoreRatingBar, tvGamePlayNum, tvGameSubTitle, ivRedPacket, tvGameRedPacket);
    }
    // Example: if every view except tvGameRedPacket is present, id ends as R.id.tvGameRedPacket
    // and the message ends with package:id/tvGameRedPacket.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
