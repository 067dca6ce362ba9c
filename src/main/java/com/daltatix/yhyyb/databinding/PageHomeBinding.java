/*
 * Inflates or wraps the page_home layout and keeps typed references to its ConstraintLayout root
 * and four child views. Both inflate overloads end in bind, which looks up every child by id under
 * the given root. It returns a fully filled binding only when all four are found; otherwise it
 * throws on the first one that is absent. Callers read the views through the final public fields
 * and use getRoot for the view to place on screen.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.HomeBottomTabView;

import unnamed.StringDecoder;

public final class PageHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 homeViewPager;

  @NonNull
  public final HomeBottomTabView homeBottomTabView;

  @NonNull
  public final ImageView ivCplTabGuide;

  @NonNull
  public final TextView tvTestTag;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private PageHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 homeViewPager, @NonNull HomeBottomTabView homeBottomTabView, @NonNull ImageView ivCplTabGuide, @NonNull TextView tvTestTag) {
    this.rootView = rootView;
    this.homeViewPager = homeViewPager;
    this.homeBottomTabView = homeBottomTabView;
    this.ivCplTabGuide = ivCplTabGuide;
    this.tvTestTag = tvTestTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated layout rather than the parent, and bind
    // needs that layout; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.page_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHomeBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id still
    // holding the lookup that failed. For example, if homeViewPager is found but homeBottomTabView
    // is not, id is R.id.homeBottomTabView.
    missingId: {
      id = R.id.homeViewPager;
      ViewPager2 homeViewPager = rootView.findViewById(id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.homeBottomTabView;
      HomeBottomTabView homeBottomTabView = rootView.findViewById(id);
      if (homeBottomTabView == null) {
        break missingId;
      }

      id = R.id.ivCplTabGuide;
      ImageView ivCplTabGuide = rootView.findViewById(id);
      if (ivCplTabGuide == null) {
        break missingId;
      }

      id = R.id.tvTestTag;
      TextView tvTestTag = rootView.findViewById(id);
      if (tvTestTag == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException, after every child was found.
      return new PageHomeBinding((ConstraintLayout) rootView, homeViewPager, homeBottomTabView, ivCplTabGuide, tvTestTag);
    }
    // getResourceName turns the failing id into its full package:id/name form, which is appended
    // to whatever StringDecoder.decode returns, so the message names the absent view.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
