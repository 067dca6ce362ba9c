/*
 * Inflates or wraps page_outside_game_search_recommend, whose NestedScrollView root holds a
 * GameSearchHistoryView and a RecyclerView. Both inflate overloads hand their result to bind. bind
 * looks the two views up by id and builds the binding only when both exist; otherwise it throws
 * NullPointerException naming the first id that is missing.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.search.GameSearchHistoryView;

import unnamed.StringDecoder;

public final class PageOutsideGameSearchRecommendBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final GameSearchHistoryView searchHistoryView;

  @NonNull
  public final RecyclerView rvGameList;

  /**
   * Only bind reaches this, so both child arguments have already been checked for null.
   */
  private PageOutsideGameSearchRecommendBinding(@NonNull NestedScrollView rootView, @NonNull GameSearchHistoryView searchHistoryView, @NonNull RecyclerView rvGameList) {
    this.rootView = rootView;
    this.searchHistoryView = searchHistoryView;
    this.rvGameList = rvGameList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOutsideGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageOutsideGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate's return value as the layout root, not the parent, which bind needs.
    View root = inflater.inflate(R.layout.page_outside_game_search_recommend, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOutsideGameSearchRecommendBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // A break skips the return and lands on the throw with id still holding the failed lookup. For
    // example, if searchHistoryView is found but rvGameList is not, id is R.id.rvGameList.
    missingId: {
      id = R.id.searchHistoryView;
      GameSearchHistoryView searchHistoryView = rootView.findViewById(id);
      if (searchHistoryView == null) {
        break missingId;
      }

      id = R.id.rvGameList;
      RecyclerView rvGameList = rootView.findViewById(id);
      if (rvGameList == null) {
        break missingId;
      }

      // Any root other than a NestedScrollView throws ClassCastException at this cast.
      return new PageOutsideGameSearchRecommendBinding((NestedScrollView) rootView, searchHistoryView, rvGameList);
    }
    // getResourceName renders the failing id as package:id/name, appended to the
    // StringDecoder.decode result.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
