/*
 * Turns the page_game_search_recommend layout, rooted in a NestedScrollView, into typed references
 * to a GameSearchHistoryView, a GameSearchHotView and a RecyclerView. The inflate overloads
 * inflate the layout and pass its root to bind, which finds the three children by id in that
 * order. bind throws a NullPointerException naming the first missing one. Only references are
 * stored, and none of the three views gets data from this class.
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
import com.daltatix.yhyyb.home.search.GameSearchHotView;

import unnamed.StringDecoder;

public final class PageGameSearchRecommendBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final GameSearchHistoryView searchHistoryView;

  @NonNull
  public final GameSearchHotView searchHotView;

  /**
   * A RecyclerView under a NestedScrollView root; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvGameList;

  private PageGameSearchRecommendBinding(@NonNull NestedScrollView rootView, @NonNull GameSearchHistoryView searchHistoryView, @NonNull GameSearchHotView searchHotView, @NonNull RecyclerView rvGameList) {
    this.rootView = rootView;
    this.searchHistoryView = searchHistoryView;
    this.searchHotView = searchHotView;
    this.rvGameList = rvGameList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the layout is inflated unattached so the
   * NestedScrollView root reaches bind.
   */
  @NonNull
  public static PageGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_game_search_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameSearchRecommendBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // A break leaves id at the failing lookup, for example R.id.searchHotView when the history
    // view exists but the hot view does not.
    missingId: {
      id = R.id.searchHistoryView;
      GameSearchHistoryView searchHistoryView = rootView.findViewById(id);
      if (searchHistoryView == null) {
        break missingId;
      }

      id = R.id.searchHotView;
      GameSearchHotView searchHotView = rootView.findViewById(id);
      if (searchHotView == null) {
        break missingId;
      }

      id = R.id.rvGameList;
      RecyclerView rvGameList = rootView.findViewById(id);
      if (rvGameList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new PageGameSearchRecommendBinding((NestedScrollView) rootView, searchHistoryView, searchHotView, rvGameList);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
