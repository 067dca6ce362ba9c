/*
 * Inflates the item_game_list_v2_banner layout, or wraps one inflated elsewhere, and keeps typed
 * references to its Banner and RectangleIndicator children under a FrameLayout root. Both inflate
 * overloads end in bind, which resolves each child id once so callers use fields instead of
 * repeated lookups. A missing child makes bind throw instead of yielding a partial binding.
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
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import unnamed.StringDecoder;

public final class ItemGameListV2BannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RectangleIndicator indicator;

  private ItemGameListV2BannerBinding(@NonNull FrameLayout rootView, @NonNull Banner banner, @NonNull RectangleIndicator indicator) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListV2BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it without a
   * check.
   */
  @NonNull
  public static ItemGameListV2BannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root receive layout params built for it, while false leaves
    // attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.item_game_list_v2_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListV2BannerBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicator;
      RectangleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      return new ItemGameListV2BannerBinding((FrameLayout) rootView, banner, indicator);
    }
    // id still holds the lookup that failed, so the message carries its full resource name, e.g.
    // package:id/indicator when only banner was found.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
