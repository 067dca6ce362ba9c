/*
 * Turns the page_game_list_v2_more_outside_jump layout into typed references to a
 * SmartRefreshLayout and a RecyclerView. It has the same ids and field types as
 * PageGameListV2MoreListBinding but inflates a different layout. Both inflate overloads end in
 * bind, which looks the two ids up in order and throws a NullPointerException naming the first one
 * absent.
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

public final class PageGameListV2MoreOutsideJumpBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * If the root view itself carries R.id.srlGameList, findViewById returns the root, making this
   * the same object as rootView.
   */
  @NonNull
  public final SmartRefreshLayout srlGameList;

  @NonNull
  public final RecyclerView rvGameList;

  private PageGameListV2MoreOutsideJumpBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout srlGameList, @NonNull RecyclerView rvGameList) {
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
  public static PageGameListV2MoreOutsideJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only; when attachToParent is true the root is added to it
   * afterwards, so parent must then be non-null.
   */
  @NonNull
  public static PageGameListV2MoreOutsideJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_game_list_v2_more_outside_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameListV2MoreOutsideJumpBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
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

      // A root of any other type makes this cast throw ClassCastException.
      return new PageGameListV2MoreOutsideJumpBinding((SmartRefreshLayout) rootView, srlGameList, rvGameList);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
