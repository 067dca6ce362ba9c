/*
 * Binds the brand page dialog. inflate builds dialog_brand_page, and bind finds a Lottie animation
 * view plus the ivEnter and ivClose images under a FrameLayout root. The instance is created only
 * once all three are found; otherwise bind throws with the first missing id's resource name.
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

public final class DialogBrandPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView laAnimation;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivClose;

  private DialogBrandPageBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView laAnimation, @NonNull ImageView ivEnter, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.laAnimation = laAnimation;
    this.ivEnter = ivEnter;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrandPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrandPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root, sized for parent
    // if one is given. Attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_brand_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrandPageBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.laAnimation;
      // The Lottie view is stored as found; no animation is set or started here.
      LottieAnimationView laAnimation = rootView.findViewById(id);
      if (laAnimation == null) {
        break missingId;
      }

      id = R.id.ivEnter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogBrandPageBinding((FrameLayout) rootView, laAnimation, ivEnter, ivClose);
    }
    // id still holds the lookup that failed, for example R.id.ivEnter when only laAnimation was
    // found.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
