/*
 * Turns the page_game_list layout into an object holding typed references to its named child
 * views. Both inflate overloads inflate the layout and hand its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind looks the children up by id, wraps the pageError child
 * in its own nested binding, and throws a NullPointerException naming the first id it cannot find.
 * So an object is only ever built with every field set.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class PageGameListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView gameTitleImg;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView gameRecyclerView;

  /**
   * A nested binding, so the included layout's own children are reached through it instead of
   * through this class.
   */
  @NonNull
  public final LayoutCommonPageEmptyBinding pageError;

  @NonNull
  public final FrameLayout flGuide;

  private PageGameListBinding(@NonNull FrameLayout rootView, @NonNull ImageView gameTitleImg, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView gameRecyclerView, @NonNull LayoutCommonPageEmptyBinding pageError, @NonNull FrameLayout flGuide) {
    this.rootView = rootView;
    this.gameTitleImg = gameTitleImg;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.gameRecyclerView = gameRecyclerView;
    this.pageError = pageError;
    this.flGuide = flGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is then called on it.
   */
  @NonNull
  public static PageGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent, which bind needs
    // because it casts that root to FrameLayout; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.page_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameListBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.gameTitleImg;
      ImageView gameTitleImg = rootView.findViewById(id);
      if (gameTitleImg == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.gameRecyclerView;
      RecyclerView gameRecyclerView = rootView.findViewById(id);
      if (gameRecyclerView == null) {
        break missingId;
      }

      id = R.id.pageError;
      View pageErrorView = rootView.findViewById(id);
      if (pageErrorView == null) {
        break missingId;
      }
      // Exceptions from the nested bind leave this method directly and skip the missing-id message
      // below.
      LayoutCommonPageEmptyBinding pageError = LayoutCommonPageEmptyBinding.bind(pageErrorView);

      id = R.id.flGuide;
      FrameLayout flGuide = rootView.findViewById(id);
      if (flGuide == null) {
        break missingId;
      }

      return new PageGameListBinding((FrameLayout) rootView, gameTitleImg, swipeRefreshLayout, gameRecyclerView, pageError, flGuide);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
