/*
 * Wraps the item_game_search_banner layout, whose root is itself a single TextView. The binding
 * therefore has no child fields, and getRoot returns that text view directly.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class ItemGameSearchBannerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemGameSearchBannerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameSearchBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameSearchBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the TextView root, which is what bind casts.
    View root = inflater.inflate(R.layout.item_game_search_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No children are looked up. A null rootView throws NullPointerException, and a root of any
   * class other than TextView throws ClassCastException at the cast.
   */
  @NonNull
  public static ItemGameSearchBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    return new ItemGameSearchBannerBinding((TextView) rootView);
  }
}
