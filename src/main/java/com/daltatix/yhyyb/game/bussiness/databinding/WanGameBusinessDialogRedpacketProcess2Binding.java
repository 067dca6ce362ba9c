/*
 * Binds a frame-rooted layout whose only required child is the Lottie animation view laRemain.
 * inflate loads the layout and passes the root to bind, and bind finds laRemain by id and builds
 * the binding, or throws if it is absent.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogRedpacketProcess2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView laRemain;

  /**
   * Private; instances come only from bind, after laRemain has been found.
   */
  private WanGameBusinessDialogRedpacketProcess2Binding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView laRemain) {
    this.rootView = rootView;
    this.laRemain = laRemain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogRedpacketProcess2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogRedpacketProcess2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_redpacket_process_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogRedpacketProcess2Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // With a single lookup, a failure always reports R.id.laRemain.
    missingId: {
      id = R.id.laRemain;
      LottieAnimationView laRemain = rootView.findViewById(id);
      if (laRemain == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new WanGameBusinessDialogRedpacketProcess2Binding((FrameLayout) rootView, laRemain);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
