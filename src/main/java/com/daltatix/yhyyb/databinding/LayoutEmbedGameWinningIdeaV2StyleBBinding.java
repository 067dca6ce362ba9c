/*
 * Binds a ConstraintLayout-rooted panel holding a plain view, a RecyclerView list and a close
 * image. inflate either leaves the root detached or adds it to the parent, then hands it to bind.
 * bind resolves the three ids in a fixed order and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class LayoutEmbedGameWinningIdeaV2StyleBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so findViewById accepts whatever view class carries this id.
   */
  @NonNull
  public final View vGameListStyleB;

  @NonNull
  public final RecyclerView rvGameListStyleB;

  @NonNull
  public final ImageView ivCloseStyleB;

  private LayoutEmbedGameWinningIdeaV2StyleBBinding(@NonNull ConstraintLayout rootView, @NonNull View vGameListStyleB, @NonNull RecyclerView rvGameListStyleB, @NonNull ImageView ivCloseStyleB) {
    this.rootView = rootView;
    this.vGameListStyleB = vGameListStyleB;
    this.rvGameListStyleB = rvGameListStyleB;
    this.ivCloseStyleB = ivCloseStyleB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmbedGameWinningIdeaV2StyleBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmbedGameWinningIdeaV2StyleBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is deferred to addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_embed_game_winning_idea_v2_style_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmbedGameWinningIdeaV2StyleBBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups run in the order vGameListStyleB, rvGameListStyleB, ivCloseStyleB. For example,
      // with only the close image absent, the first two succeed and the exception names
      // ivCloseStyleB.
      id = R.id.vGameListStyleB;
      View vGameListStyleB = rootView.findViewById(id);
      if (vGameListStyleB == null) {
        break missingId;
      }

      id = R.id.rvGameListStyleB;
      // findViewById is generic, so assigning to RecyclerView casts the result. A view with this
      // id but of another type throws ClassCastException instead of taking the missing-id path.
      RecyclerView rvGameListStyleB = rootView.findViewById(id);
      if (rvGameListStyleB == null) {
        break missingId;
      }

      id = R.id.ivCloseStyleB;
      ImageView ivCloseStyleB = rootView.findViewById(id);
      if (ivCloseStyleB == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new LayoutEmbedGameWinningIdeaV2StyleBBinding((ConstraintLayout) rootView, vGameListStyleB, rvGameListStyleB, ivCloseStyleB);
    }
    // id holds the last id assigned before the break, which is the one that was not found.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
