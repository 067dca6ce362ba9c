/*
 * Keeps typed, final references to eight views: the four loading views shared with the Loading
 * binding, plus a ConstraintLayout, a FrameLayout, an ImageView and a TextView. inflate attaches
 * the layout content into the required parent and binds that parent, so getRoot returns the
 * caller's container. bind looks the eight ids up in order under that root, at any depth. It
 * returns only when all resolve and otherwise throws naming the first absent one. Because the
 * first four lookups repeat the Loading binding's ids, a tree passing this bind also passes that
 * one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.SimpleHorizontalProgressBar;

import unnamed.StringDecoder;

public final class WanGameBusinessLayoutLoadingMotionABinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final SimpleHorizontalProgressBar progressBar;

  @NonNull
  public final TextView tvLoading;

  /**
   * Typed as ConstraintLayout, so the assignment cast in bind fails if a different layout class
   * carries this id.
   */
  @NonNull
  public final ConstraintLayout clSplash4Ad;

  /**
   * Same id name as in the LoadingMotion binding; both bindings resolve it through the same R.id
   * value.
   */
  @NonNull
  public final FrameLayout flSplash4Ad;

  @NonNull
  public final ImageView ivSplashAdLogo;

  @NonNull
  public final TextView tvSplashAdName;

  private WanGameBusinessLayoutLoadingMotionABinding(@NonNull View rootView, @NonNull ImageView ivGameIcon, @NonNull TextView tvGameName, @NonNull SimpleHorizontalProgressBar progressBar, @NonNull TextView tvLoading, @NonNull ConstraintLayout clSplash4Ad, @NonNull FrameLayout flSplash4Ad, @NonNull ImageView ivSplashAdLogo, @NonNull TextView tvSplashAdName) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.tvGameName = tvGameName;
    this.progressBar = progressBar;
    this.tvLoading = tvLoading;
    this.clSplash4Ad = clSplash4Ad;
    this.flSplash4Ad = flSplash4Ad;
    this.ivSplashAdLogo = ivSplashAdLogo;
    this.tvSplashAdName = tvSplashAdName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null because inflate attaches the content into it and bind then uses it as
   * the root.
   */
  @NonNull
  public static WanGameBusinessLayoutLoadingMotionABinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.wan_game_business_layout_loading_motion_a, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutLoadingMotionABinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // On success the block returns; each break leaves id on the lookup that just failed.
    missingId: {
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

      id = R.id.progressBar;
      SimpleHorizontalProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      // Worked case: the four loading views resolve but clSplash4Ad does not, so id ==
      // R.id.clSplash4Ad and the last three lookups are skipped.
      id = R.id.clSplash4Ad;
      ConstraintLayout clSplash4Ad = rootView.findViewById(id);
      if (clSplash4Ad == null) {
        break missingId;
      }

      id = R.id.flSplash4Ad;
      FrameLayout flSplash4Ad = rootView.findViewById(id);
      if (flSplash4Ad == null) {
        break missingId;
      }

      id = R.id.ivSplashAdLogo;
      ImageView ivSplashAdLogo = rootView.findViewById(id);
      if (ivSplashAdLogo == null) {
        break missingId;
      }

      id = R.id.tvSplashAdName;
      TextView tvSplashAdName = rootView.findViewById(id);
      if (tvSplashAdName == null) {
        break missingId;
      }

      // Arguments follow lookup order, and the fields are final; a new tree needs a new bind call.
      return new WanGameBusinessLayoutLoadingMotionABinding((View) rootView, ivGameIcon, tvGameName, progressBar, tvLoading, clSplash4Ad, flSplash4Ad, ivSplashAdLogo, tvSplashAdName);
    }
    // The message carries the full package:id/name resource name of the failed id.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
