/*
 * Binds the dialog_embed_game_v2 layout under a FrameLayout root. It exposes the clRank
 * ConstraintLayout with its ivRankBg, tvRankMessage and ivRankDown views, the flBackground frame,
 * two ViewStubs for guide items, and the play-more and continue texts. Both inflate overloads end
 * in bind's nine lookups, which return a complete instance or throw, naming the first missing id.
 * The two stubs are stored unexpanded, so whatever they later inflate into is not reachable
 * through this binding.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class DialogEmbedGameV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRank;

  @NonNull
  public final ImageView ivRankBg;

  @NonNull
  public final TextView tvRankMessage;

  @NonNull
  public final ImageView ivRankDown;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ViewStub guideItemGame;

  @NonNull
  public final ViewStub guideItemGameTiktok;

  @NonNull
  public final TextView tvPlayMore;

  @NonNull
  public final TextView tvContinueGame;

  private DialogEmbedGameV2Binding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRank, @NonNull ImageView ivRankBg, @NonNull TextView tvRankMessage, @NonNull ImageView ivRankDown, @NonNull FrameLayout flBackground, @NonNull ViewStub guideItemGame, @NonNull ViewStub guideItemGameTiktok, @NonNull TextView tvPlayMore, @NonNull TextView tvContinueGame) {
    this.rootView = rootView;
    this.clRank = clRank;
    this.ivRankBg = ivRankBg;
    this.tvRankMessage = tvRankMessage;
    this.ivRankDown = ivRankDown;
    this.flBackground = flBackground;
    this.guideItemGame = guideItemGame;
    this.guideItemGameTiktok = guideItemGameTiktok;
    this.tvPlayMore = tvPlayMore;
    this.tvContinueGame = tvContinueGame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmbedGameV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmbedGameV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself. parent only shapes the
    // root's layout params, and the manual attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_embed_game_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmbedGameV2Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.clRank;
      ConstraintLayout clRank = rootView.findViewById(id);
      if (clRank == null) {
        break missingId;
      }

      id = R.id.ivRankBg;
      ImageView ivRankBg = rootView.findViewById(id);
      if (ivRankBg == null) {
        break missingId;
      }

      id = R.id.tvRankMessage;
      TextView tvRankMessage = rootView.findViewById(id);
      if (tvRankMessage == null) {
        break missingId;
      }

      id = R.id.ivRankDown;
      ImageView ivRankDown = rootView.findViewById(id);
      if (ivRankDown == null) {
        break missingId;
      }

      id = R.id.flBackground;
      FrameLayout flBackground = rootView.findViewById(id);
      if (flBackground == null) {
        break missingId;
      }

      // Field names are camel case forms of the snake_case ids, so guide_item_game becomes
      // guideItemGame.
      id = R.id.guide_item_game;
      // A ViewStub leaves the tree once it is inflated. Running bind on a tree after either stub
      // has been inflated therefore throws, naming that stub's id.
      ViewStub guideItemGame = rootView.findViewById(id);
      if (guideItemGame == null) {
        break missingId;
      }

      id = R.id.guide_item_game_tiktok;
      ViewStub guideItemGameTiktok = rootView.findViewById(id);
      if (guideItemGameTiktok == null) {
        break missingId;
      }

      id = R.id.tvPlayMore;
      TextView tvPlayMore = rootView.findViewById(id);
      if (tvPlayMore == null) {
        break missingId;
      }

      id = R.id.tvContinueGame;
      TextView tvContinueGame = rootView.findViewById(id);
      if (tvContinueGame == null) {
        break missingId;
      }

      // The cast is not checked: the root must be a FrameLayout.
      return new DialogEmbedGameV2Binding((FrameLayout) rootView, clRank, ivRankBg, tvRankMessage, ivRankDown, flBackground, guideItemGame, guideItemGameTiktok, tvPlayMore, tvContinueGame);
    }
    // If every id except tvPlayMore is found, id is R.id.tvPlayMore when the block is left, so
    // that name ends the message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
