/*
 * Binds the dialog_speed_pass layout. inflate builds the view tree and hands its root to bind.
 * bind finds the Lottie background, the enter view and the close image by id, then wraps them with
 * the FrameLayout root in one holder whose fields are final. Callers reach those children through
 * the public fields and the whole tree through getRoot. If a child is missing, bind throws instead
 * of returning a partial binding.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class DialogSpeedPassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView ivBg;

  /**
   * Declared as a plain View, so any view class under this id binds without a cast failure.
   */
  @NonNull
  public final View vEnter;

  @NonNull
  public final ImageView ivClose;

  private DialogSpeedPassBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView ivBg, @NonNull View vEnter, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.vEnter = vEnter;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved. Attaching is done
    // separately below, so the same path serves both the attached and the detached case.
    View root = inflater.inflate(R.layout.dialog_speed_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedPassBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivBg;
      LottieAnimationView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.vEnter;
      View vEnter = rootView.findViewById(id);
      if (vEnter == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      return new DialogSpeedPassBinding((FrameLayout) rootView, ivBg, vEnter, ivClose);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
