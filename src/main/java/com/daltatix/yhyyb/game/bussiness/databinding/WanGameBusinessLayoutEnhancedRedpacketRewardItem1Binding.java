/*
 * Keeps typed, final references to three ImageViews and three TextViews. inflate attaches the
 * layout content into the required parent and binds the parent itself, so getRoot returns the
 * caller's container. bind checks each id in a fixed order and returns only when all six resolve;
 * otherwise it throws with the first missing id's name. The first four ids here are the same ones
 * RewardItem2's binding looks up.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessLayoutEnhancedRedpacketRewardItem1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final ImageView ivHighestTag;

  private WanGameBusinessLayoutEnhancedRedpacketRewardItem1Binding(@NonNull View rootView, @NonNull ImageView ivBg, @NonNull ImageView ivReward, @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull TextView tvTag, @NonNull ImageView ivHighestTag) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivReward = ivReward;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvTag = tvTag;
    this.ivHighestTag = ivHighestTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is refused before inflation since the content is attached into it and it becomes
   * the root.
   */
  @NonNull
  public static WanGameBusinessLayoutEnhancedRedpacketRewardItem1Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.wan_game_business_layout_enhanced_redpacket_reward_item_1, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutEnhancedRedpacketRewardItem1Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Worked case: ivBg, ivReward, tvName1 and tvName2 are found but tvTag is not, so the break
    // leaves id == R.id.tvTag and ivHighestTag is never looked up.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView ivReward = rootView.findViewById(id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = rootView.findViewById(id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = rootView.findViewById(id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // Last lookup; it runs only when the five earlier ones succeeded.
      id = R.id.ivHighestTag;
      ImageView ivHighestTag = rootView.findViewById(id);
      if (ivHighestTag == null) {
        break missingId;
      }

      // Arguments follow lookup order; a view passed with the wrong type would already have failed
      // at its assignment cast.
      return new WanGameBusinessLayoutEnhancedRedpacketRewardItem1Binding((View) rootView, ivBg, ivReward, tvName1, tvName2, tvTag, ivHighestTag);
    }
    // getResourceName gives the failed id's package:id/name form, which is appended to the decoded
    // prefix.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
