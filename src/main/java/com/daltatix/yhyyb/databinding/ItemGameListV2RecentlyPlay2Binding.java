/*
 * Binds the item_game_list_v2_recently_play_2 layout, a LinearLayout root with a logo image and a
 * name text, into a holder with typed final fields. The inflate overloads inflate the layout and
 * hand the root to bind. bind looks up both children and only then calls the private constructor,
 * so a returned binding always has all three references set.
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

public final class ItemGameListV2RecentlyPlay2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGameLogo;

  @NonNull
  public final TextView tvGameName;

  private ItemGameListV2RecentlyPlay2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivGameLogo, @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.ivGameLogo = ivGameLogo;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListV2RecentlyPlay2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameListV2RecentlyPlay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params here; attaching is done separately below, and
    // only when requested.
    View root = inflater.inflate(R.layout.item_game_list_v2_recently_play_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListV2RecentlyPlay2Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Lookup order decides what is reported. If both children are missing, id is left at
    // R.id.ivGameLogo, because the first break fires before tvGameName is searched.
    missingId: {
      id = R.id.ivGameLogo;
      ImageView ivGameLogo = rootView.findViewById(id);
      if (ivGameLogo == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      return new ItemGameListV2RecentlyPlay2Binding((LinearLayout) rootView, ivGameLogo, tvGameName);
    }
    // The message ends with the full resource name of the failed id, taken from getResourceName.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
