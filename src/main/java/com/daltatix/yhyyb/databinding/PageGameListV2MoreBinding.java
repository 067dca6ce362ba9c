/*
 * Turns the page_game_list_v2_more layout into typed references to a back image, a category
 * TabLayout, a StatusLayout and a ViewPager2. The inflate overloads inflate the layout and funnel
 * into bind, which finds the four children by id and throws a NullPointerException naming the
 * first one absent. Nothing here connects the tabs to the pager.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.views.StatusLayout;
import com.google.android.material.tabs.TabLayout;

import unnamed.StringDecoder;

public final class PageGameListV2MoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tbCategory;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final ViewPager2 vpCategory;

  /**
   * Private; bind is the only path that creates an instance, and it does so only once all four
   * views were found.
   */
  private PageGameListV2MoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TabLayout tbCategory, @NonNull StatusLayout statusLayout, @NonNull ViewPager2 vpCategory) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tbCategory = tbCategory;
    this.statusLayout = statusLayout;
    this.vpCategory = vpCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGameListV2MoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent without attaching, so the returned root is the
   * LinearLayout bind expects; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static PageGameListV2MoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_game_list_v2_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameListV2MoreBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Lookup order only decides which id is reported: if both tbCategory and vpCategory are
    // missing, the message names tbCategory because it is tried first.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tbCategory;
      TabLayout tbCategory = rootView.findViewById(id);
      if (tbCategory == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.vpCategory;
      ViewPager2 vpCategory = rootView.findViewById(id);
      if (vpCategory == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and otherwise throws ClassCastException.
      return new PageGameListV2MoreBinding((LinearLayout) rootView, ivBack, tbCategory, statusLayout, vpCategory);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
