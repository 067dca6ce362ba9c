/*
 * Keeps typed, final references to an ImageView, two TextViews and a SimpleHorizontalProgressBar.
 * inflate appends the layout content into the required parent and binds that parent, so getRoot
 * returns the caller's container. bind resolves all four ids under that root or throws naming the
 * first missing one. The LoadingMotionA and LoadingMotion bindings look up these same four ids, so
 * bind also succeeds on trees built for those layouts.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.SimpleHorizontalProgressBar;

import unnamed.StringDecoder;

public final class WanGameBusinessLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvGameName;

  /**
   * The custom widget type is enforced by the assignment cast in bind, so a plain progress view
   * under this id throws ClassCastException.
   */
  @NonNull
  public final SimpleHorizontalProgressBar progressBar;

  @NonNull
  public final TextView tvLoading;

  private WanGameBusinessLayoutLoadingBinding(@NonNull View rootView, @NonNull ImageView ivGameIcon, @NonNull TextView tvGameName, @NonNull SimpleHorizontalProgressBar progressBar, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.tvGameName = tvGameName;
    this.progressBar = progressBar;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected before inflation since the content is attached into it and it serves
   * as the root.
   */
  @NonNull
  public static WanGameBusinessLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.wan_game_business_layout_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutLoadingBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // The lookup order is fixed; if tvGameName and tvLoading are both absent, only tvGameName is
    // reported.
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

      // Reached only after the three earlier ids resolved.
      id = R.id.tvLoading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      return new WanGameBusinessLayoutLoadingBinding((View) rootView, ivGameIcon, tvGameName, progressBar, tvLoading);
    }
    // getResourceName turns the failed id into package:id/name form for the message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
