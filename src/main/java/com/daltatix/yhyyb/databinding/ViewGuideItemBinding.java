/*
 * Binds view_guide_item, a FrameLayout holding one ImageView, to a typed field, so callers can set
 * the image without a lookup. inflate builds the tree and delegates to bind. bind finds
 * guideItemImage0 or throws a NullPointerException with its resource name.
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

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class ViewGuideItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView guideItemImage0;

  /**
   * Private: bind is the only path to an instance, after the image view is found.
   */
  private ViewGuideItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView guideItemImage0) {
    this.rootView = rootView;
    this.guideItemImage0 = guideItemImage0;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no LayoutParams from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; adding the root is the separate step below.
    View root = inflater.inflate(R.layout.view_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideItemBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.guideItemImage0;
      // findViewById returns the first match in a depth-first search, so if the id appears twice,
      // the first one reached is bound.
      ImageView guideItemImage0 = rootView.findViewById(id);
      if (guideItemImage0 == null) {
        break missingId;
      }

      return new ViewGuideItemBinding((FrameLayout) rootView, guideItemImage0);
    }
    // Reached only through the break, when guideItemImage0 was null.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
