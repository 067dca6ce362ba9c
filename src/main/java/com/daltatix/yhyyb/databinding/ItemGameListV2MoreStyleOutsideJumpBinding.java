/*
 * Binds the views of the item_game_list_v2_more_style_outside_jump layout as typed final fields: a
 * LinearLayout root holding a game icon, name, category, GameScoreRatingBar score, play count,
 * subtitle, red-packet text, reward tips, reward card image and a go text. Both inflate overloads
 * create the tree and pass its root to bind. bind resolves each child id once and builds the
 * holder through the private constructor. Because bind is the only way to get an instance, every
 * field of a returned binding is non-null and stays fixed for its lifetime.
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

public final class ItemGameListV2MoreStyleOutsideJumpBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is typed as LinearLayout because bind
   * casts the inflated root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGameCategory;

  /**
   * Custom rating widget from com.biz.base.widget; bind resolves it like the standard views, so
   * the layout must declare it under the id gameScoreRatingBar.
   */
  @NonNull
  public final GameScoreRatingBar gameScoreRatingBar;

  @NonNull
  public final TextView tvGamePlayNum;

  @NonNull
  public final TextView tvGameSubTitle;

  @NonNull
  public final TextView tvGameRedPacket;

  @NonNull
  public final TextView tvRewardTips;

  @NonNull
  public final ImageView ivRewardCard;

  @NonNull
  public final TextView tvGo;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
   * reaching here is null.
   */
  private ItemGameListV2MoreStyleOutsideJumpBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGameIcon, @NonNull TextView tvGameName, @NonNull TextView tvGameCategory, @NonNull GameScoreRatingBar gameScoreRatingBar, @NonNull TextView tvGamePlayNum, @NonNull TextView tvGameSubTitle, @NonNull TextView tvGameRedPacket, @NonNull TextView tvRewardTips, @NonNull ImageView ivRewardCard, @NonNull TextView tvGo) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.tvGameName = tvGameName;
    this.tvGameCategory = tvGameCategory;
    this.gameScoreRatingBar = gameScoreRatingBar;
    this.tvGamePlayNum = tvGamePlayNum;
    this.tvGameSubTitle = tvGameSubTitle;
    this.tvGameRedPacket = tvGameRedPacket;
    this.tvRewardTips = tvRewardTips;
    this.ivRewardCard = ivRewardCard;
    this.tvGo = tvGo;
  }

  /**
   * Returns the same LinearLayout that bind received, narrowing the ViewBinding return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to build params for, and
   * nothing is attached.
   */
  @NonNull
  public static ItemGameListV2MoreStyleOutsideJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach false so the root gets layout params suited to that
   * parent, then adds the root itself only when attachToParent is true. Either way the returned
   * binding wraps the inflated root, not the parent.
   */
  @NonNull
  public static ItemGameListV2MoreStyleOutsideJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_list_v2_more_style_outside_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListV2MoreStyleOutsideJumpBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call while id still
    // holds the missing resource. For example, if tvRewardTips is absent, the first seven lookups
    // succeed, the break leaves id = R.id.tvRewardTips, and the exception names that entry.
    missingId: {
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

      id = R.id.tvGameCategory;
      TextView tvGameCategory = rootView.findViewById(id);
      if (tvGameCategory == null) {
        break missingId;
      }

      id = R.id.gameScoreRatingBar;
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

      id = R.id.tvGameRedPacket;
      TextView tvGameRedPacket = rootView.findViewById(id);
      if (tvGameRedPacket == null) {
        break missingId;
      }

      id = R.id.tvRewardTips;
      TextView tvRewardTips = rootView.findViewById(id);
      if (tvRewardTips == null) {
        break missingId;
      }

      id = R.id.ivRewardCard;
      ImageView ivRewardCard = rootView.findViewById(id);
      if (ivRewardCard == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextView tvGo = rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast assumes the layout's root
      // element is a LinearLayout, and any other root throws ClassCastException here.
      return new ItemGameListV2MoreStyleOutsideJumpBinding((LinearLayout) rootView, ivGameIcon, tvGameName, tvGameCategory, gameScoreRatingBar, tvGamePlayNum, tvGameSubTitle, tvGameRedPacket, tvRewardTips, ivRewardCard, tvGo);
    }
    // getResourceName turns the failed id back into its full package:type/entry name, which is
    // appended to the string from StringDecoder.decode to form the message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    // Throwing here instead of returning means callers never receive a partly bound holder.
    throw new NullPointerException(missingId);
  }
}
