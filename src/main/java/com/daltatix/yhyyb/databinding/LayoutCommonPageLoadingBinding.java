/*
 * Binds the loading page, a layout with no id-bearing children, so the binding holds only its
 * FrameLayout root. The inflate overloads mirror those of the other standalone layouts: inflate
 * detached, attach if asked, then bind.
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

import unnamed.StringDecoder;

public final class LayoutCommonPageLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutCommonPageLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonPageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonPageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_page_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonPageLoadingBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so this null check on the root is the only validation
    // bind performs.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // A root of any other type throws ClassCastException here.
    return new LayoutCommonPageLoadingBinding((FrameLayout) rootView);
  }
}
