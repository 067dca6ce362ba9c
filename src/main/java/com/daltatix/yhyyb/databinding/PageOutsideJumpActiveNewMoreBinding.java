/*
 * Inflates or wraps page_outside_jump_active_new_more, whose LinearLayout root holds a back
 * ImageView, a SmartRefreshLayout, a StatusLayout and a RecyclerView. The inflate overloads
 * produce the view tree and pass it to bind. bind resolves the four ids in a fixed order and
 * builds the binding only when all are present. The first absent one raises NullPointerException
 * naming its resource.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.views.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.StringDecoder;

public final class PageOutsideJumpActiveNewMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView rvGame;

  /**
   * Private, so every instance comes from bind with all four children already checked for null.
   */
  private PageOutsideJumpActiveNewMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull SmartRefreshLayout swipeRefreshLayout, @NonNull StatusLayout statusLayout, @NonNull RecyclerView rvGame) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.statusLayout = statusLayout;
    this.rvGame = rvGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOutsideJumpActiveNewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageOutsideJumpActiveNewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the inflated layout rather than the parent, and bind needs that
    // layout.
    View root = inflater.inflate(R.layout.page_outside_jump_active_new_more, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOutsideJumpActiveNewMoreBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // A break skips the return and reaches the throw with id still holding the lookup that failed.
    // For example, if ivBack and swipeRefreshLayout are found but statusLayout is not, id is
    // R.id.statusLayout and rvGame is never looked up.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // The lookup is typed as SmartRefreshLayout, so the view found under this id must be one of
      // those.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // succeeded.
      return new PageOutsideJumpActiveNewMoreBinding((LinearLayout) rootView, ivBack, swipeRefreshLayout, statusLayout, rvGame);
    }
    // getResourceName gives the missing id as package:id/name, appended to whatever
    // StringDecoder.decode returns.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
