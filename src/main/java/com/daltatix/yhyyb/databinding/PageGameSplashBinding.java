/*
 * Turns the page_game_splash layout into typed references to four FrameLayout containers and a
 * SplashLoadingView. The inflate overloads inflate the layout and hand its root to bind, which
 * finds the five children by id in declaration order. bind throws a NullPointerException naming
 * the first one missing. The class only stores the references and does not show, hide or fill any
 * of the containers.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.splash.SplashLoadingView;

import unnamed.StringDecoder;

public final class PageGameSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPreLoad;

  @NonNull
  public final FrameLayout flGameContainer;

  @NonNull
  public final FrameLayout flNormal;

  /**
   * The only custom view in this binding; it is bound like the containers, with no setup.
   */
  @NonNull
  public final SplashLoadingView splashNormalLoading;

  @NonNull
  public final FrameLayout flLaunch;

  private PageGameSplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flPreLoad, @NonNull FrameLayout flGameContainer, @NonNull FrameLayout flNormal, @NonNull SplashLoadingView splashNormalLoading, @NonNull FrameLayout flLaunch) {
    this.rootView = rootView;
    this.flPreLoad = flPreLoad;
    this.flGameContainer = flGameContainer;
    this.flNormal = flNormal;
    this.splashNormalLoading = splashNormalLoading;
    this.flLaunch = flLaunch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGameSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; inflating without attaching returns the
   * FrameLayout root that bind casts.
   */
  @NonNull
  public static PageGameSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_game_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameSplashBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // If flNormal is absent, the break follows its lookup with id equal to R.id.flNormal, and
    // splashNormalLoading and flLaunch are never searched.
    missingId: {
      id = R.id.flPreLoad;
      FrameLayout flPreLoad = rootView.findViewById(id);
      if (flPreLoad == null) {
        break missingId;
      }

      id = R.id.flGameContainer;
      FrameLayout flGameContainer = rootView.findViewById(id);
      if (flGameContainer == null) {
        break missingId;
      }

      id = R.id.flNormal;
      FrameLayout flNormal = rootView.findViewById(id);
      if (flNormal == null) {
        break missingId;
      }

      id = R.id.splashNormalLoading;
      SplashLoadingView splashNormalLoading = rootView.findViewById(id);
      if (splashNormalLoading == null) {
        break missingId;
      }

      id = R.id.flLaunch;
      FrameLayout flLaunch = rootView.findViewById(id);
      if (flLaunch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new PageGameSplashBinding((FrameLayout) rootView, flPreLoad, flGameContainer, flNormal, splashNormalLoading, flLaunch);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
