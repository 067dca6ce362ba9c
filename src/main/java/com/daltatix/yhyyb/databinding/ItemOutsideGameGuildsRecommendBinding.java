/*
 * Wraps the item_outside_game_guilds_recommend layout: a LinearLayout root with eight required
 * children, including two ImageViews with numbered ids and a TextView named tvGamePlaceHolder.
 * Either inflate overload leads into bind, which resolves the ids in declaration order. bind calls
 * the private constructor only when none is missing and throws otherwise.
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

public final class ItemOutsideGameGuildsRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGuildsIcon;

  @NonNull
  public final TextView tvGuildsName;

  @NonNull
  public final TextView tvGuildsNum;

  @NonNull
  public final TextView tvGuildsContribute;

  /**
   * ivGame1 and ivGame2 are separate ids and bind requires both, so a layout with only ivGame1
   * fails on ivGame2.
   */
  @NonNull
  public final ImageView ivGame1;

  @NonNull
  public final ImageView ivGame2;

  /**
   * Required like every other child; bind fails if it is absent even when both game images are
   * present.
   */
  @NonNull
  public final TextView tvGamePlaceHolder;

  @NonNull
  public final TextView tvJoin;

  /**
   * Only bind calls this, so each field is set to a view already confirmed non-null.
   */
  private ItemOutsideGameGuildsRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuildsIcon, @NonNull TextView tvGuildsName, @NonNull TextView tvGuildsNum, @NonNull TextView tvGuildsContribute, @NonNull ImageView ivGame1, @NonNull ImageView ivGame2, @NonNull TextView tvGamePlaceHolder, @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.ivGuildsIcon = ivGuildsIcon;
    this.tvGuildsName = tvGuildsName;
    this.tvGuildsNum = tvGuildsNum;
    this.tvGuildsContribute = tvGuildsContribute;
    this.ivGame1 = ivGame1;
    this.ivGame2 = ivGame2;
    this.tvGamePlaceHolder = tvGamePlaceHolder;
    this.tvJoin = tvJoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutsideGameGuildsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so placing the root is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutsideGameGuildsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the item root, and a given parent only provides layout params.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_outside_game_guilds_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutsideGameGuildsRecommendBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Lookups stop at the first null. If tvGuildsContribute is missing, id stays at its resource
    // and the four later lookups never run.
    missingId: {
      id = R.id.ivGuildsIcon;
      ImageView ivGuildsIcon = rootView.findViewById(id);
      if (ivGuildsIcon == null) {
        break missingId;
      }

      id = R.id.tvGuildsName;
      TextView tvGuildsName = rootView.findViewById(id);
      if (tvGuildsName == null) {
        break missingId;
      }

      id = R.id.tvGuildsNum;
      TextView tvGuildsNum = rootView.findViewById(id);
      if (tvGuildsNum == null) {
        break missingId;
      }

      id = R.id.tvGuildsContribute;
      TextView tvGuildsContribute = rootView.findViewById(id);
      if (tvGuildsContribute == null) {
        break missingId;
      }

      id = R.id.ivGame1;
      ImageView ivGame1 = rootView.findViewById(id);
      if (ivGame1 == null) {
        break missingId;
      }

      id = R.id.ivGame2;
      ImageView ivGame2 = rootView.findViewById(id);
      if (ivGame2 == null) {
        break missingId;
      }

      id = R.id.tvGamePlaceHolder;
      TextView tvGamePlaceHolder = rootView.findViewById(id);
      if (tvGamePlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemOutsideGameGuildsRecommendBinding((LinearLayout) rootView, ivGuildsIcon, tvGuildsName, tvGuildsNum, tvGuildsContribute, ivGame1, ivGame2, tvGamePlaceHolder, tvJoin);
    }
    // The message is the decoder's result plus the missing id's full resource name, thrown as
    // NullPointerException.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
