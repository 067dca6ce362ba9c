/*
 * Binds the item_game_list_v2_banner_2 layout under a FrameLayout root. Its children are a banner
 * image, name and title texts, a GameScoreRatingBar, a red-packet icon, a reward text and a go
 * image. bind resolves the seven ids in field order and returns a holder with all fields set, or
 * throws naming the first missing id. The inflate overloads only inflate and delegate to bind.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.biz.base.widget.GameScoreRatingBar;
import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class ItemGameListV2Banner2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvGameName;

  /**
   * A widget type from com.biz.base.widget. The layout must declare this type or a subclass under
   * gameScoreRatingBar for the assignment cast to succeed.
   */
  @NonNull
  public final GameScoreRatingBar gameScoreRatingBar;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final ImageView ivRedPacket;

  @NonNull
  public final TextView tvGameReward;

  /**
   * Bound as an ImageView: the lookup's generic result is cast to ImageView on assignment.
   */
  @NonNull
  public final ImageView tvGo;

  private ItemGameListV2Banner2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivBanner, @NonNull TextView tvGameName, @NonNull GameScoreRatingBar gameScoreRatingBar, @NonNull TextView tvGameTitle, @NonNull ImageView ivRedPacket, @NonNull TextView tvGameReward, @NonNull ImageView tvGo) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.tvGameName = tvGameName;
    this.gameScoreRatingBar = gameScoreRatingBar;
    this.tvGameTitle = tvGameTitle;
    this.ivRedPacket = ivRedPacket;
    this.tvGameReward = tvGameReward;
    this.tvGo = tvGo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListV2Banner2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_width and layout_height attributes have no container
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameListV2Banner2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_list_v2_banner_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListV2Banner2Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that was not
    // found. For example, a missing tvGameReward leaves id equal to R.id.tvGameReward, and tvGo is
    // never searched.
    missingId: {
      id = R.id.ivBanner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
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

      id = R.id.tvGameTitle;
      TextView tvGameTitle = rootView.findViewById(id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.ivRedPacket;
      ImageView ivRedPacket = rootView.findViewById(id);
      if (ivRedPacket == null) {
        break missingId;
      }

      id = R.id.tvGameReward;
      TextView tvGameReward = rootView.findViewById(id);
      if (tvGameReward == null) {
        break missingId;
      }

      id = R.id.tvGo;
      ImageView tvGo = rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which is what makes the @NonNull
      // field annotations hold.
      return new ItemGameListV2Banner2Binding((FrameLayout) rootView, ivBanner, tvGameName, gameScoreRatingBar, tvGameTitle, ivRedPacket, tvGameReward, tvGo);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
