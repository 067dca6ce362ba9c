/*
 * Turns the page_guide layout into typed references to a ViewPager2, a GuideIndicatorView, a
 * TextView named guideWxLogin, an agreement image and two agreement texts. The inflate overloads
 * inflate the layout and pass its root to bind, which finds the six children by id in that order.
 * bind throws a NullPointerException naming the first missing one. The pager and indicator are
 * only referenced here, and nothing in this class links the indicator to the pager's position.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.guide.GuideIndicatorView;

import unnamed.StringDecoder;

public final class PageGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 guideViewPager;

  /**
   * A custom GuideIndicatorView kept next to the pager; no page count or listener is set on it
   * here.
   */
  @NonNull
  public final GuideIndicatorView guideIndicator;

  @NonNull
  public final TextView guideWxLogin;

  @NonNull
  public final ImageView guideAgreeImg;

  @NonNull
  public final TextView guideAgreePreText;

  @NonNull
  public final TextView guideAgreeText;

  private PageGuideBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 guideViewPager, @NonNull GuideIndicatorView guideIndicator, @NonNull TextView guideWxLogin, @NonNull ImageView guideAgreeImg, @NonNull TextView guideAgreePreText, @NonNull TextView guideAgreeText) {
    this.rootView = rootView;
    this.guideViewPager = guideViewPager;
    this.guideIndicator = guideIndicator;
    this.guideWxLogin = guideWxLogin;
    this.guideAgreeImg = guideAgreeImg;
    this.guideAgreePreText = guideAgreePreText;
    this.guideAgreeText = guideAgreeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params unless attachToParent is true, in which case it must be
   * non-null for addView.
   */
  @NonNull
  public static PageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGuideBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // A break leaves id at the failed lookup; a layout lacking only guideAgreeText fails at the
    // sixth and last lookup, after the other five succeeded.
    missingId: {
      id = R.id.guideViewPager;
      ViewPager2 guideViewPager = rootView.findViewById(id);
      if (guideViewPager == null) {
        break missingId;
      }

      id = R.id.guideIndicator;
      GuideIndicatorView guideIndicator = rootView.findViewById(id);
      if (guideIndicator == null) {
        break missingId;
      }

      id = R.id.guideWxLogin;
      TextView guideWxLogin = rootView.findViewById(id);
      if (guideWxLogin == null) {
        break missingId;
      }

      id = R.id.guideAgreeImg;
      ImageView guideAgreeImg = rootView.findViewById(id);
      if (guideAgreeImg == null) {
        break missingId;
      }

      id = R.id.guideAgreePreText;
      TextView guideAgreePreText = rootView.findViewById(id);
      if (guideAgreePreText == null) {
        break missingId;
      }

      id = R.id.guideAgreeText;
      TextView guideAgreeText = rootView.findViewById(id);
      if (guideAgreeText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and otherwise throws ClassCastException.
      return new PageGuideBinding((FrameLayout) rootView, guideViewPager, guideIndicator, guideWxLogin, guideAgreeImg, guideAgreePreText, guideAgreeText);
    }
    // The message joins the decoded prefix with getResourceName of the failing id, which gives the
    // package, type and entry name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
