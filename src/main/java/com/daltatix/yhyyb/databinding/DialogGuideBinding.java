/*
 * Wraps the dialog_guide layout, whose ConstraintLayout root also serves as guideView. The wrapper
 * exposes a frame container, a text, two ConstraintLayout groups and a nested ItemGameBinding
 * built from an included item view. bind checks each child in order and delegates the included
 * view to ItemGameBinding.bind. Because of this, the guide's binding depends on the item layout's
 * own views being present as well.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class DialogGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final ConstraintLayout guideView;

  @NonNull
  public final FrameLayout guideItemContainer;

  /**
   * A nested binding rather than a single view; its own fields reach the children of the view with
   * id guide_item_game.
   */
  @NonNull
  public final ItemGameBinding guideItemGame;

  @NonNull
  public final TextView tvBBtn;

  @NonNull
  public final Group groupA;

  @NonNull
  public final Group groupB;

  private DialogGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout guideView, @NonNull FrameLayout guideItemContainer, @NonNull ItemGameBinding guideItemGame, @NonNull TextView tvBBtn, @NonNull Group groupA, @NonNull Group groupB) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.guideItemContainer = guideItemContainer;
    this.guideItemGame = guideItemGame;
    this.tvBBtn = tvBBtn;
    this.groupA = groupA;
    this.groupB = groupB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so a null parent is accepted as long as attachToParent is
    // false.
    View root = inflater.inflate(R.layout.dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // No lookup is needed for guideView: the root itself is cast, which throws
      // ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout guideView = (ConstraintLayout) rootView;

      id = R.id.guideItemContainer;
      FrameLayout guideItemContainer = rootView.findViewById(id);
      if (guideItemContainer == null) {
        break missingId;
      }

      id = R.id.guide_item_game;
      // Fetched as a plain View because only its presence is checked here; its typed children are
      // resolved by the nested binding.
      View guideItemGameView = rootView.findViewById(id);
      if (guideItemGameView == null) {
        break missingId;
      }
      // Runs before tvBBtn and the groups are looked up, so any failure inside the nested bind is
      // raised ahead of theirs.
      ItemGameBinding guideItemGame = ItemGameBinding.bind(guideItemGameView);

      id = R.id.tvBBtn;
      TextView tvBBtn = rootView.findViewById(id);
      if (tvBBtn == null) {
        break missingId;
      }

      id = R.id.groupA;
      Group groupA = rootView.findViewById(id);
      if (groupA == null) {
        break missingId;
      }

      id = R.id.groupB;
      Group groupB = rootView.findViewById(id);
      if (groupB == null) {
        break missingId;
      }

      return new DialogGuideBinding((ConstraintLayout) rootView, guideView, guideItemContainer, guideItemGame, tvBBtn, groupA, groupB);
    }
    // Only the ids checked in this method reach here; the message is a decoded prefix followed by
    // the resource name of the missing id.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
