/*
 * Binds the exit dialog layout and exposes its views as final public fields: the close button,
 * game icon and name, a GameScoreRatingBar, a RecyclerView of games, and two text actions. inflate
 * creates the tree from the layout resource and passes the root to bind. bind resolves seven ids
 * one after another and constructs the binding only when none came back null. The binding sets no
 * adapters or listeners; it only holds references.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.biz.base.widget.GameScoreRatingBar;
import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogExitMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final GameScoreRatingBar gameScoreRatingBar;

  @NonNull
  public final RecyclerView rvGameList;

  @NonNull
  public final TextView tvShortcut;

  @NonNull
  public final TextView tvExit;

  private WanGameBusinessDialogExitMoreBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivGameIcon, @NonNull TextView tvGameName, @NonNull GameScoreRatingBar gameScoreRatingBar, @NonNull RecyclerView rvGameList, @NonNull TextView tvShortcut, @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGameIcon = ivGameIcon;
    this.tvGameName = tvGameName;
    this.gameScoreRatingBar = gameScoreRatingBar;
    this.rvGameList = rvGameList;
    this.tvShortcut = tvShortcut;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogExitMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogExitMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent gives the root matching layout params, while attachToRoot false keeps
    // the returned view as the layout's own root.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_exit_more, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; the single-argument overload always passes false, so
      // it never reaches here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogExitMoreBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGameIcon;
      ImageView ivGameIcon = rootView.findViewById(id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      // findViewById is generic, so its result is assigned straight to GameScoreRatingBar. A view
      // with this id but of another class throws a ClassCastException here rather than counting as
      // missing.
      id = R.id.gameScoreRatingBar;
      GameScoreRatingBar gameScoreRatingBar = rootView.findViewById(id);
      if (gameScoreRatingBar == null) {
        break missingId;
      }

      // The same typed assignment applies to the RecyclerView; only an absent id takes the break
      // path.
      id = R.id.rvGameList;
      RecyclerView rvGameList = rootView.findViewById(id);
      if (rvGameList == null) {
        break missingId;
      }

      id = R.id.tvShortcut;
      TextView tvShortcut = rootView.findViewById(id);
      if (tvShortcut == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which must match the layout's top element.
      return new WanGameBusinessDialogExitMoreBinding((FrameLayout) rootView, ivClose, ivGameIcon, tvGameName, gameScoreRatingBar, rvGameList, tvShortcut, tvExit);
    }
    // id names the first view in the chain that was not found; for example, tvShortcut when the
    // first five lookups succeeded.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
