/*
 * Binds the page_outside_jump_game_list layout, whose root is a SmartRefreshLayout, to typed
 * references for its refresh layout, status layout and game list. Either inflate overload inflates
 * the layout and hands the root to bind. bind can also be called directly on a view that is
 * already inflated. It finds each child by id and only then builds the binding through the private
 * constructor. The references are final and set once, so a binding stays tied to one view tree.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.StringDecoder;

public final class PageOutsideJumpGameListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView rvGame;

  /**
   * Private, so every instance comes from bind after each view has been found non-null.
   */
  private PageOutsideJumpGameListBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout swipeRefreshLayout, @NonNull StatusLayout statusLayout, @NonNull RecyclerView rvGame) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.statusLayout = statusLayout;
    this.rvGame = rvGame;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOutsideJumpGameListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached, and its own layout_ attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageOutsideJumpGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build LayoutParams, and attaching is a separate step below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.page_outside_jump_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOutsideJumpGameListBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.swipeRefreshLayout;
      // findViewById also checks the root itself, so this can be the root view when the root
      // carries this id.
      SmartRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.rvGame;
      RecyclerView rvGame = rootView.findViewById(id);
      if (rvGame == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a SmartRefreshLayout.
      return new PageOutsideJumpGameListBinding((SmartRefreshLayout) rootView, swipeRefreshLayout, statusLayout, rvGame);
    }
    // Reached only through a break, so id holds the first id that was not found; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
