/*
 * Binds the dialog_embed_game_winning_idea_v2 layout. Under a FrameLayout root it finds the
 * ConstraintLayouts cl1, cl2 and cl3, a WinningIdeaMaskView, an arrow image, and a style A
 * container with its game and close images. It also binds a style B area through its own binding
 * class. bind does all lookups in field order, then binds the nested layout, and only then builds
 * the instance, so a caller gets either every reference or an exception naming the first absent
 * id.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.WinningIdeaMaskView;

import unnamed.StringDecoder;

public final class DialogEmbedGameWinningIdeaV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final WinningIdeaMaskView frame2MaskView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout clGameStyleA;

  @NonNull
  public final ImageView ivGameStyleA;

  @NonNull
  public final ImageView ivCloseStyleA;

  @NonNull
  public final LayoutEmbedGameWinningIdeaV2StyleBBinding clGameStyleB;

  private DialogEmbedGameWinningIdeaV2Binding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @NonNull WinningIdeaMaskView frame2MaskView, @NonNull ImageView ivArrow, @NonNull ConstraintLayout cl3, @NonNull ConstraintLayout clGameStyleA, @NonNull ImageView ivGameStyleA, @NonNull ImageView ivCloseStyleA, @NonNull LayoutEmbedGameWinningIdeaV2StyleBBinding clGameStyleB) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.frame2MaskView = frame2MaskView;
    this.ivArrow = ivArrow;
    this.cl3 = cl3;
    this.clGameStyleA = clGameStyleA;
    this.ivGameStyleA = ivGameStyleA;
    this.ivCloseStyleA = ivCloseStyleA;
    this.clGameStyleB = clGameStyleB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmbedGameWinningIdeaV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmbedGameWinningIdeaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself. The parent only supplies layout params,
    // and the manual attach below requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_embed_game_winning_idea_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmbedGameWinningIdeaV2Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cl1;
      ConstraintLayout cl1 = rootView.findViewById(id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = rootView.findViewById(id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.frame2MaskView;
      // The generic lookup casts to the custom view type, so a different view under this id throws
      // ClassCastException here.
      WinningIdeaMaskView frame2MaskView = rootView.findViewById(id);
      if (frame2MaskView == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.cl3;
      ConstraintLayout cl3 = rootView.findViewById(id);
      if (cl3 == null) {
        break missingId;
      }

      id = R.id.clGameStyleA;
      ConstraintLayout clGameStyleA = rootView.findViewById(id);
      if (clGameStyleA == null) {
        break missingId;
      }

      id = R.id.ivGameStyleA;
      ImageView ivGameStyleA = rootView.findViewById(id);
      if (ivGameStyleA == null) {
        break missingId;
      }

      id = R.id.ivCloseStyleA;
      ImageView ivCloseStyleA = rootView.findViewById(id);
      if (ivCloseStyleA == null) {
        break missingId;
      }

      id = R.id.clGameStyleB;
      // The included layout's root is first found as a plain View, so only its presence is checked
      // at this level.
      View clGameStyleBView = rootView.findViewById(id);
      if (clGameStyleBView == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is stored in clGameStyleB. Any exception thrown
      // inside its bind is not caught here and leaves this bind as is.
      LayoutEmbedGameWinningIdeaV2StyleBBinding clGameStyleB = LayoutEmbedGameWinningIdeaV2StyleBBinding.bind(clGameStyleBView);

      // Reached only after all nine lookups and the nested bind succeed; the root must be a
      // FrameLayout.
      return new DialogEmbedGameWinningIdeaV2Binding((FrameLayout) rootView, cl1, cl2, frame2MaskView, ivArrow, cl3, clGameStyleA, ivGameStyleA, ivCloseStyleA, clGameStyleB);
    }
    // id is the last one assigned before the break, for example R.id.clGameStyleB when only the
    // included root is absent.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
