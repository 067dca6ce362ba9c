/*
 * Holds typed references for a classification game list whose root is a SmartRefreshLayout. Both
 * inflate overloads inflate the layout and then bind the top view. bind finds srlGameList and then
 * rvGameList by id. If either is missing, bind throws a NullPointerException naming the first
 * missing id.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.StringDecoder;

public final class PageGameClassificationListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * findViewById also matches rootView itself. If the root carries the srlGameList id, this field
   * and getRoot return the same view.
   */
  @NonNull
  public final SmartRefreshLayout srlGameList;

  @NonNull
  public final RecyclerView rvGameList;

  private PageGameClassificationListBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout srlGameList, @NonNull RecyclerView rvGameList) {
    this.rootView = rootView;
    this.srlGameList = srlGameList;
    this.rvGameList = rvGameList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGameClassificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageGameClassificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here. Attaching happens just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.page_game_classification_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameClassificationListBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // If srlGameList is missing, id stays on it and rvGameList is never searched.
    missingId: {
      id = R.id.srlGameList;
      SmartRefreshLayout srlGameList = rootView.findViewById(id);
      if (srlGameList == null) {
        break missingId;
      }

      id = R.id.rvGameList;
      RecyclerView rvGameList = rootView.findViewById(id);
      if (rvGameList == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a SmartRefreshLayout. Any other type
      // throws ClassCastException.
      return new PageGameClassificationListBinding((SmartRefreshLayout) rootView, srlGameList, rvGameList);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
