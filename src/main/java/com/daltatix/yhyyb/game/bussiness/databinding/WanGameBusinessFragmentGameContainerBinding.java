/*
 * Binds the views of the wan_game_business_fragment_game_container layout to typed fields. The
 * layout has three FrameLayout containers, a ViewStub, an environment text and a
 * GameBusinessSplashAdLoadingView. Callers inflate through either overload, or call bind on a root
 * they already have, for example a fragment's view. bind looks up the six children in a fixed
 * order and returns a binding only if every one is found, otherwise it throws naming the first one
 * absent. All references are captured once, so later changes to the hierarchy are not reflected in
 * the fields.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.GameBusinessSplashAdLoadingView;

import unnamed.StringDecoder;

public final class WanGameBusinessFragmentGameContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Empty FrameLayouts that callers fill with their own content; the binding only locates them.
   */
  @NonNull
  public final FrameLayout webviewContainer;

  @NonNull
  public final FrameLayout feedAdContainer;

  @NonNull
  public final FrameLayout customModelContainer;

  /**
   * Holds the stub itself. A ViewStub removes itself from its parent when inflated, so after
   * inflation this field still points at the detached stub, and calling bind again on the root
   * would fail to find view_stub_error.
   */
  @NonNull
  public final ViewStub viewStubError;

  @NonNull
  public final TextView gameEnvironmentInfo;

  @NonNull
  public final GameBusinessSplashAdLoadingView splashAdLoadingView;

  /**
   * Private; bind is the only path in, and it rejects any null view before calling it.
   */
  private WanGameBusinessFragmentGameContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout webviewContainer, @NonNull FrameLayout feedAdContainer, @NonNull FrameLayout customModelContainer, @NonNull ViewStub viewStubError, @NonNull TextView gameEnvironmentInfo, @NonNull GameBusinessSplashAdLoadingView splashAdLoadingView) {
    this.rootView = rootView;
    this.webviewContainer = webviewContainer;
    this.feedAdContainer = feedAdContainer;
    this.customModelContainer = customModelContainer;
    this.viewStubError = viewStubError;
    this.gameEnvironmentInfo = gameEnvironmentInfo;
    this.splashAdLoadingView = splashAdLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessFragmentGameContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are ignored until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessFragmentGameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives root layout parameters from parent without
    // adding it. That keeps bind working on the layout root instead of the parent the inflater
    // would otherwise return.
    View root = inflater.inflate(R.layout.wan_game_business_fragment_game_container, parent, false);
    if (attachToParent) {
      // attachToParent with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessFragmentGameContainerBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Lookup order decides which id is reported when several are missing. For example, with both
    // view_stub_error and splashAdLoadingView absent, the error names view_stub_error.
    missingId: {
      id = R.id.webviewContainer;
      FrameLayout webviewContainer = rootView.findViewById(id);
      if (webviewContainer == null) {
        break missingId;
      }

      id = R.id.feedAdContainer;
      FrameLayout feedAdContainer = rootView.findViewById(id);
      if (feedAdContainer == null) {
        break missingId;
      }

      id = R.id.customModelContainer;
      FrameLayout customModelContainer = rootView.findViewById(id);
      if (customModelContainer == null) {
        break missingId;
      }

      // This id uses underscores, unlike the others here; the field is still named viewStubError.
      id = R.id.view_stub_error;
      ViewStub viewStubError = rootView.findViewById(id);
      if (viewStubError == null) {
        break missingId;
      }

      id = R.id.gameEnvironmentInfo;
      TextView gameEnvironmentInfo = rootView.findViewById(id);
      if (gameEnvironmentInfo == null) {
        break missingId;
      }

      id = R.id.splashAdLoadingView;
      GameBusinessSplashAdLoadingView splashAdLoadingView = rootView.findViewById(id);
      if (splashAdLoadingView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new WanGameBusinessFragmentGameContainerBinding((FrameLayout) rootView, webviewContainer, feedAdContainer, customModelContainer, viewStubError, gameEnvironmentInfo, splashAdLoadingView);
    }
    // Only reachable through a break, so id is the failed lookup; the message is a StringDecoder
    // prefix followed by that id's resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
