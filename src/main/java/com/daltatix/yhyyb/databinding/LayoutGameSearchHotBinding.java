/*
 * Binds the hot-search panel, which exposes only a FlexboxLayout. inflate adds the views to the
 * caller's parent and binds that parent. bind has a single lookup and throws a
 * NullPointerException naming flowLayout when it is absent.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.google.android.flexbox.FlexboxLayout;

import unnamed.StringDecoder;

public final class LayoutGameSearchHotBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout flowLayout;

  private LayoutGameSearchHotBinding(@NonNull View rootView, @NonNull FlexboxLayout flowLayout) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameSearchHotBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // The two-argument inflate attaches to parent, so getRoot later returns that same parent.
    inflater.inflate(R.layout.layout_game_search_hot, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGameSearchHotBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // flowLayout is the only child bind requires.
      id = R.id.flowLayout;
      FlexboxLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      return new LayoutGameSearchHotBinding((View) rootView, flowLayout);
    }
    // Only flowLayout can be named here, since it is the sole lookup.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
