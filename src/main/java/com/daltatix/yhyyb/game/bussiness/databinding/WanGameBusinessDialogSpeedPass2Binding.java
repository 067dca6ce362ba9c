/*
 * Binds the views of the wan_game_business_dialog_speed_pass_2 layout to typed fields, so callers
 * reach them without doing their own lookups. Either inflate overload inflates the layout and
 * passes the root to bind, or a caller can call bind on a root it already holds. bind finds all
 * nine child views by id in a fixed order. It either returns a fully populated binding or throws,
 * naming the first id it could not find. Every field is final and set once in the private
 * constructor, so a returned binding never holds a null view.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogSpeedPass2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type matches the layout's outermost
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LottieAnimationView lottieAnimView;

  @NonNull
  public final LinearLayout clResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView tvBest;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvExit;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private WanGameBusinessDialogSpeedPass2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg, @NonNull LottieAnimationView lottieAnimView, @NonNull LinearLayout clResult, @NonNull TextView tvTitle, @NonNull TextView tvTime, @NonNull LinearLayout ll1, @NonNull TextView tvBest, @NonNull TextView tvRank, @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.lottieAnimView = lottieAnimView;
    this.clResult = clResult;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.ll1 = ll1;
    this.tvBest = tvBest;
    this.tvRank = tvRank;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogSpeedPass2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_* attributes, so the root starts with
    // no layout parameters until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogSpeedPass2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. The parent is still
    // used to build layout parameters for root, and attaching is done by hand below. That way bind
    // receives root itself, not the parent the inflater would return when attaching.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_speed_pass_2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogSpeedPass2Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Every failed lookup breaks straight out to the throw below, with id still holding the id
    // that was missing. For example, if tvTime and tvBest are both absent, tvTime is reported
    // because it is looked up first.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.lottieAnimView;
      LottieAnimationView lottieAnimView = rootView.findViewById(id);
      if (lottieAnimView == null) {
        break missingId;
      }

      id = R.id.clResult;
      LinearLayout clResult = rootView.findViewById(id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.tvBest;
      TextView tvBest = rootView.findViewById(id);
      if (tvBest == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root view fails here with
      // ClassCastException.
      return new WanGameBusinessDialogSpeedPass2Binding((FrameLayout) rootView, ivBg, lottieAnimView, clResult, tvTitle, tvTime, ll1, tvBest, tvRank, tvExit);
    }
    // Reached only through a break. The message joins a prefix from StringDecoder to the full
    // resource name of the missing id; getResourceName itself throws Resources.NotFoundException
    // if the id is unknown to the resources.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
