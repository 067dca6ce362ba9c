/*
 * Inflates or wraps page_outside_game_guilds_search_recommend, whose NestedScrollView root holds
 * an ImageView, a GameSearchHistoryView and a RecyclerView. The inflate overloads create the view
 * tree and pass it to bind. bind resolves the three ids in a fixed order and returns a binding
 * only when all of them are present. The first absent view ends the lookup with a
 * NullPointerException naming its resource.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.search.GameSearchHistoryView;

import unnamed.StringDecoder;

public final class PageOutsideGameGuildsSearchRecommendBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView itemGameImg;

  @NonNull
  public final GameSearchHistoryView searchHistoryView;

  @NonNull
  public final RecyclerView rvRecommendGuilds;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private PageOutsideGameGuildsSearchRecommendBinding(@NonNull NestedScrollView rootView, @NonNull ImageView itemGameImg, @NonNull GameSearchHistoryView searchHistoryView, @NonNull RecyclerView rvRecommendGuilds) {
    this.rootView = rootView;
    this.itemGameImg = itemGameImg;
    this.searchHistoryView = searchHistoryView;
    this.rvRecommendGuilds = rvRecommendGuilds;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOutsideGameGuildsSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment for the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageOutsideGameGuildsSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout root rather than the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.page_outside_game_guilds_search_recommend, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOutsideGameGuildsSearchRecommendBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Breaking out lands on the throw, and id still holds the failing lookup. For example, if
    // itemGameImg is found but searchHistoryView is not, the exception names
    // R.id.searchHistoryView, and rvRecommendGuilds is never looked up.
    missingId: {
      id = R.id.itemGameImg;
      ImageView itemGameImg = rootView.findViewById(id);
      if (itemGameImg == null) {
        break missingId;
      }

      id = R.id.searchHistoryView;
      GameSearchHistoryView searchHistoryView = rootView.findViewById(id);
      if (searchHistoryView == null) {
        break missingId;
      }

      id = R.id.rvRecommendGuilds;
      RecyclerView rvRecommendGuilds = rootView.findViewById(id);
      if (rvRecommendGuilds == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException after all
      // lookups succeeded.
      return new PageOutsideGameGuildsSearchRecommendBinding((NestedScrollView) rootView, itemGameImg, searchHistoryView, rvRecommendGuilds);
    }
    // getResourceName gives the failing id as package:id/name, appended to whatever
    // StringDecoder.decode returns.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
