/*
 * Binds the item_game_list_v2_style_outside_jump_game layout, a LinearLayout holding a Banner and
 * a RecyclerView game list, without the title and more texts that the StyleOutsideJump binding
 * exposes. inflate delegates to bind. bind resolves banner and then rvGameList, and constructs the
 * holder only when both exist.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.youth.banner.Banner;

import unnamed.StringDecoder;

public final class ItemGameListV2StyleOutsideJumpGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Banner from com.youth.banner, located by R.id.banner just as in the Style1 binding.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView rvGameList;

  private ItemGameListV2StyleOutsideJumpGameBinding(@NonNull LinearLayout rootView, @NonNull Banner banner, @NonNull RecyclerView rvGameList) {
    this.rootView = rootView;
    this.banner = banner;
    this.rvGameList = rvGameList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListV2StyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameListV2StyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent only through the explicit addView below, which keeps bind's
    // argument the inflated root.
    View root = inflater.inflate(R.layout.item_game_list_v2_style_outside_jump_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListV2StyleOutsideJumpGameBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // If banner is missing, the first check breaks with id = R.id.banner and rvGameList is never
    // searched, so each call reports at most one missing id.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rvGameList;
      RecyclerView rvGameList = rootView.findViewById(id);
      if (rvGameList == null) {
        break missingId;
      }

      return new ItemGameListV2StyleOutsideJumpGameBinding((LinearLayout) rootView, banner, rvGameList);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
