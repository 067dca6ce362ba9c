/*
 * Binds the layout for one game intention item: an image, a selection marker view, a selection
 * image and a name text under a LinearLayout root. It can be inflated per item or bound to an
 * existing item view. bind fetches the four children by id and returns only when all of them
 * exist.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogItemGameIntentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGame;

  @NonNull
  public final View vSelected;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvGame;

  private WanGameBusinessDialogItemGameIntentionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGame, @NonNull View vSelected, @NonNull ImageView ivSelected, @NonNull TextView tvGame) {
    this.rootView = rootView;
    this.ivGame = ivGame;
    this.vSelected = vSelected;
    this.ivSelected = ivSelected;
    this.tvGame = tvGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogItemGameIntentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogItemGameIntentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the item root without the inflater attaching it, so
    // bind receives the item's own root.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_item_game_intention, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails in addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogItemGameIntentionBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivGame;
      ImageView ivGame = rootView.findViewById(id);
      if (ivGame == null) {
        break missingId;
      }

      // vSelected is typed as a plain View, so any view class with this id is accepted; only its
      // absence fails.
      id = R.id.vSelected;
      View vSelected = rootView.findViewById(id);
      if (vSelected == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvGame;
      TextView tvGame = rootView.findViewById(id);
      if (tvGame == null) {
        break missingId;
      }

      // The cast requires the item layout's root to be a LinearLayout.
      return new WanGameBusinessDialogItemGameIntentionBinding((LinearLayout) rootView, ivGame, vSelected, ivSelected, tvGame);
    }
    // Concatenates the decoded prefix with the resource name of the id that failed.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
