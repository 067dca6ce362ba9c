/*
 * Holds the views of the item_outside_game_guilds_search_result_list layout, a LinearLayout root
 * with one ImageView and four TextViews. Either inflate overload leads to bind, which looks them
 * up in order and creates the object only if every one is present.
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

public final class ItemOutsideGameGuildsSearchResultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGuildsIcon;

  @NonNull
  public final TextView tvGuildsName;

  @NonNull
  public final TextView tvGameSubTitle;

  @NonNull
  public final TextView tvGuildsLeader;

  /**
   * bind checks this last, so it is reported missing only when all earlier views exist.
   */
  @NonNull
  public final TextView tvGuildsId;

  /**
   * Private; bind passes in views already checked for null.
   */
  private ItemOutsideGameGuildsSearchResultListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuildsIcon, @NonNull TextView tvGuildsName, @NonNull TextView tvGameSubTitle, @NonNull TextView tvGuildsLeader, @NonNull TextView tvGuildsId) {
    this.rootView = rootView;
    this.ivGuildsIcon = ivGuildsIcon;
    this.tvGuildsName = tvGuildsName;
    this.tvGameSubTitle = tvGameSubTitle;
    this.tvGuildsLeader = tvGuildsLeader;
    this.tvGuildsId = tvGuildsId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutsideGameGuildsSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutsideGameGuildsSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets bind receive the item root. The optional addView then attaches it,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_outside_game_guilds_search_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutsideGameGuildsSearchResultListBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // id always holds the resource being checked, so the break leaves it at the first missing one,
    // for example R.id.tvGameSubTitle when the icon and name exist but that view is absent.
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

      id = R.id.tvGameSubTitle;
      TextView tvGameSubTitle = rootView.findViewById(id);
      if (tvGameSubTitle == null) {
        break missingId;
      }

      id = R.id.tvGuildsLeader;
      TextView tvGuildsLeader = rootView.findViewById(id);
      if (tvGuildsLeader == null) {
        break missingId;
      }

      id = R.id.tvGuildsId;
      TextView tvGuildsId = rootView.findViewById(id);
      if (tvGuildsId == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root.
      return new ItemOutsideGameGuildsSearchResultListBinding((LinearLayout) rootView, ivGuildsIcon, tvGuildsName, tvGameSubTitle, tvGuildsLeader, tvGuildsId);
    }
    // Builds the exception text from the decoder's result and the resource name of the missing id.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
