/*
 * Holds the views of an inflated item_list_recommend_guild layout: a LinearLayout root plus seven
 * required children, one of them a nested LinearLayout that is also exposed. Creation goes from
 * inflate to bind to the private constructor. bind throws as soon as one child id cannot be found.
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

public final class ItemListRecommendGuildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGuildIcon;

  @NonNull
  public final TextView tvGuildsName;

  @NonNull
  public final TextView tvGuildsNum;

  @NonNull
  public final TextView tvGuildsPresident;

  /**
   * Looked up just before tvGuildsIntroduction. findViewById searches the whole tree under
   * rootView, so binding does not depend on the text view sitting inside this layout.
   */
  @NonNull
  public final LinearLayout clGuildsIntroduction;

  @NonNull
  public final TextView tvGuildsIntroduction;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Private and reached only from bind once all seven views are non-null, which is what keeps the
   * NonNull field annotations true.
   */
  private ItemListRecommendGuildBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuildIcon, @NonNull TextView tvGuildsName, @NonNull TextView tvGuildsNum, @NonNull TextView tvGuildsPresident, @NonNull LinearLayout clGuildsIntroduction, @NonNull TextView tvGuildsIntroduction, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.ivGuildIcon = ivGuildIcon;
    this.tvGuildsName = tvGuildsName;
    this.tvGuildsNum = tvGuildsNum;
    this.tvGuildsPresident = tvGuildsPresident;
    this.clGuildsIntroduction = clGuildsIntroduction;
    this.tvGuildsIntroduction = tvGuildsIntroduction;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListRecommendGuildBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListRecommendGuildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here. With attachToParent true, the explicit
    // addView below attaches the root, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.item_list_recommend_guild, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListRecommendGuildBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Breaking out skips the constructor, and id then holds the first missing view, for example
    // R.id.clGuildsIntroduction when that is the only one absent.
    missingId: {
      id = R.id.ivGuildIcon;
      ImageView ivGuildIcon = rootView.findViewById(id);
      if (ivGuildIcon == null) {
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

      id = R.id.tvGuildsPresident;
      TextView tvGuildsPresident = rootView.findViewById(id);
      if (tvGuildsPresident == null) {
        break missingId;
      }

      id = R.id.clGuildsIntroduction;
      LinearLayout clGuildsIntroduction = rootView.findViewById(id);
      if (clGuildsIntroduction == null) {
        break missingId;
      }

      id = R.id.tvGuildsIntroduction;
      TextView tvGuildsIntroduction = rootView.findViewById(id);
      if (tvGuildsIntroduction == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new ItemListRecommendGuildBinding((LinearLayout) rootView, ivGuildIcon, tvGuildsName, tvGuildsNum, tvGuildsPresident, clGuildsIntroduction, tvGuildsIntroduction, ivArrow);
    }
    // The exception text is the decoder's result followed by the missing id's resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
