/*
 * Keeps typed, final references to eight views: a MotionLayout, a LinearLayout, the four loading
 * views shared with the Loading binding, another TextView and a FrameLayout. inflate attaches the
 * layout content into the required parent and binds that parent. As a result, the MotionLayout is
 * a found child rather than the root, and getRoot returns the caller's container. bind searches
 * the whole tree under that root, so nesting depth does not matter. It throws naming the first id
 * not found.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.SimpleHorizontalProgressBar;

import unnamed.StringDecoder;

public final class WanGameBusinessLayoutLoadingMotionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Located by id under the root rather than being the root; getRoot never returns this view when
   * the binding came from inflate.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final SimpleHorizontalProgressBar progressBar;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView appropriateAgeTips;

  @NonNull
  public final FrameLayout flSplash4Ad;

  private WanGameBusinessLayoutLoadingMotionBinding(@NonNull View rootView, @NonNull MotionLayout motionLayout, @NonNull LinearLayout llLoading, @NonNull ImageView ivGameIcon, @NonNull TextView tvGameName, @NonNull SimpleHorizontalProgressBar progressBar, @NonNull TextView tvLoading, @NonNull TextView appropriateAgeTips, @NonNull FrameLayout flSplash4Ad) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.llLoading = llLoading;
    this.ivGameIcon = ivGameIcon;
    this.tvGameName = tvGameName;
    this.progressBar = progressBar;
    this.tvLoading = tvLoading;
    this.appropriateAgeTips = appropriateAgeTips;
    this.flSplash4Ad = flSplash4Ad;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is refused before inflation; inflate adds the content into parent and bind then
   * treats parent as the root.
   */
  @NonNull
  public static WanGameBusinessLayoutLoadingMotionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.wan_game_business_layout_loading_motion, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutLoadingMotionBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // motionLayout and llLoading are checked first; if llLoading is missing, id ends as
    // R.id.llLoading and none of the loading views are looked up.
    missingId: {
      id = R.id.motionLayout;
      // The MotionLayout type is enforced by the assignment cast, so another view class under this
      // id throws ClassCastException.
      MotionLayout motionLayout = rootView.findViewById(id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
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

      // Checked after the four shared loading views; if it is absent, id ==
      // R.id.appropriateAgeTips and flSplash4Ad is never looked up.
      id = R.id.appropriateAgeTips;
      TextView appropriateAgeTips = rootView.findViewById(id);
      if (appropriateAgeTips == null) {
        break missingId;
      }

      id = R.id.flSplash4Ad;
      FrameLayout flSplash4Ad = rootView.findViewById(id);
      if (flSplash4Ad == null) {
        break missingId;
      }

      // Arguments follow lookup order; each field is final, so the references stay fixed for the
      // instance's lifetime.
      return new WanGameBusinessLayoutLoadingMotionBinding((View) rootView, motionLayout, llLoading, ivGameIcon, tvGameName, progressBar, tvLoading, appropriateAgeTips, flSplash4Ad);
    }
    // getResourceName turns the failed id into package:id/name form, appended to the decoded
    // prefix.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
