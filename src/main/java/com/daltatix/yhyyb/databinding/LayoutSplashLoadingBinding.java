/*
 * Binds the splash loading layout, whose children go straight into a caller-supplied parent
 * instead of under a root of their own. inflate adds the layout's views to that parent and then
 * runs bind on the parent, so the parent becomes the binding's root. bind finds the Banner and the
 * LottieAnimationView by id and keeps them in final fields. If either is absent, it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;
import com.youth.banner.Banner;

import unnamed.StringDecoder;

public final class LayoutSplashLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LottieAnimationView laProgress;

  private LayoutSplashLoadingBinding(@NonNull View rootView, @NonNull Banner banner, @NonNull LottieAnimationView laProgress) {
    this.rootView = rootView;
    this.banner = banner;
    this.laProgress = laProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the inflated children have nowhere else to live. A null parent
   * throws before any inflation, with a message taken from StringDecoder.
   */
  @NonNull
  public static LayoutSplashLoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // The two-argument inflate attaches the children to parent. That is why the next line binds
    // against parent and not against a returned child.
    inflater.inflate(R.layout.layout_splash_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSplashLoadingBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.laProgress;
      LottieAnimationView laProgress = rootView.findViewById(id);
      if (laProgress == null) {
        break missingId;
      }

      // The cast to View always succeeds, so any kind of parent can serve as the root.
      return new LayoutSplashLoadingBinding((View) rootView, banner, laProgress);
    }
    // getResourceName turns the failing numeric id into its readable resource name, and that name
    // is appended to the StringDecoder prefix.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
