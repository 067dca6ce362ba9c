/*
 * Inflates or wraps page_outside_game_guilds_search_result, whose StatusLayout root contains a
 * RecyclerView. Both inflate overloads pass the new layout to bind, which checks the two ids in
 * order. bind returns a binding with both views or throws NullPointerException naming the first
 * one missing.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.views.StatusLayout;

import unnamed.StringDecoder;

public final class PageOutsideGameGuildsSearchResultBinding implements ViewBinding {
  @NonNull
  private final StatusLayout rootView;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView rvGameList;

  /**
   * Private; bind is the only caller and has already confirmed both views are non-null.
   */
  private PageOutsideGameGuildsSearchResultBinding(@NonNull StatusLayout rootView, @NonNull StatusLayout statusLayout, @NonNull RecyclerView rvGameList) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
    this.rvGameList = rvGameList;
  }

  @Override
  @NonNull
  public StatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOutsideGameGuildsSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageOutsideGameGuildsSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value; attaching is done separately below.
    View root = inflater.inflate(R.layout.page_outside_game_guilds_search_result, parent, false);
    // A true attachToParent with a null parent fails at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOutsideGameGuildsSearchResultBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks straight to the throw with id still set to that lookup's id.
    missingId: {
      id = R.id.statusLayout;
      // findViewById also checks the view it is called on, so when the root carries this id,
      // statusLayout and rootView are the same object.
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.rvGameList;
      RecyclerView rvGameList = rootView.findViewById(id);
      if (rvGameList == null) {
        break missingId;
      }

      // The root must itself be a StatusLayout, or this cast throws ClassCastException.
      return new PageOutsideGameGuildsSearchResultBinding((StatusLayout) rootView, statusLayout, rvGameList);
    }
    // The message is the StringDecoder.decode result followed by the package:id/name of the absent
    // view.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
