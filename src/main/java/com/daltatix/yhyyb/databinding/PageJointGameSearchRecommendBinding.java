/*
 * Inflates or wraps page_joint_game_search_recommend, whose NestedScrollView root holds a
 * GameSearchHistoryView and two RecyclerViews. The inflate overloads build the view tree and pass
 * its root to bind. bind looks up the three children in a fixed order and either returns a binding
 * holding all of them or throws NullPointerException naming the first one missing. The binding's
 * fields are final and set once by the private constructor.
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

public final class PageJointGameSearchRecommendBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final GameSearchHistoryView searchHistoryView;

  @NonNull
  public final RecyclerView rvOutsideGameList;

  @NonNull
  public final RecyclerView rvGameList;

  /**
   * Reachable only from bind, so every argument here has already passed its null check.
   */
  private PageJointGameSearchRecommendBinding(@NonNull NestedScrollView rootView, @NonNull GameSearchHistoryView searchHistoryView, @NonNull RecyclerView rvOutsideGameList, @NonNull RecyclerView rvGameList) {
    this.rootView = rootView;
    this.searchHistoryView = searchHistoryView;
    this.rvOutsideGameList = rvOutsideGameList;
    this.rvGameList = rvGameList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageJointGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageJointGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate's return value as the layout root rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.page_joint_game_search_recommend, parent, false);
    // A true attachToParent with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageJointGameSearchRecommendBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Breaking out skips the return, and id still holds the failed lookup. For example, if
    // searchHistoryView and rvOutsideGameList are found but rvGameList is not, id equals
    // R.id.rvGameList when the throw runs.
    missingId: {
      id = R.id.searchHistoryView;
      GameSearchHistoryView searchHistoryView = rootView.findViewById(id);
      if (searchHistoryView == null) {
        break missingId;
      }

      id = R.id.rvOutsideGameList;
      RecyclerView rvOutsideGameList = rootView.findViewById(id);
      if (rvOutsideGameList == null) {
        break missingId;
      }

      id = R.id.rvGameList;
      RecyclerView rvGameList = rootView.findViewById(id);
      if (rvGameList == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException after all
      // three lookups succeeded.
      return new PageJointGameSearchRecommendBinding((NestedScrollView) rootView, searchHistoryView, rvOutsideGameList, rvGameList);
    }
    // getResourceName gives the failing id as package:id/name, which is appended to the
    // StringDecoder.decode result to form the message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
