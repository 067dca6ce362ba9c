/*
 * Binds the item_game_list_v2_recently_play layout, whose LinearLayout root wraps a single
 * RecyclerView, so callers can reach the list as rvRecentlyPlay. Inflation goes through bind,
 * which throws NullPointerException if the list id is absent and otherwise builds the holder.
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

import unnamed.StringDecoder;

public final class ItemGameListV2RecentlyPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view is bound here; this class sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView rvRecentlyPlay;

  private ItemGameListV2RecentlyPlayBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRecentlyPlay) {
    this.rootView = rootView;
    this.rvRecentlyPlay = rvRecentlyPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListV2RecentlyPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameListV2RecentlyPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.item_game_list_v2_recently_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListV2RecentlyPlayBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.rvRecentlyPlay;
      RecyclerView rvRecentlyPlay = rootView.findViewById(id);
      if (rvRecentlyPlay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after the list was already found.
      return new ItemGameListV2RecentlyPlayBinding((LinearLayout) rootView, rvRecentlyPlay);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
