/*
 * Binds page_tiktok, a FrameLayout root holding a status layout, a ViewPager2 pager and a Lottie
 * animation view, to typed fields. inflate produces the view tree, and bind resolves the three
 * children before it creates the binding. Callers either get all three references or a
 * NullPointerException that names the first id not found.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.views.StatusLayout;

import unnamed.StringDecoder;

public final class PageTiktokBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final ViewPager2 vpTiktok;

  @NonNull
  public final LottieAnimationView laGuide;

  /**
   * Only bind calls this, after all three lookups succeed.
   */
  private PageTiktokBinding(@NonNull FrameLayout rootView, @NonNull StatusLayout statusLayout, @NonNull ViewPager2 vpTiktok, @NonNull LottieAnimationView laGuide) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
    this.vpTiktok = vpTiktok;
    this.laGuide = laGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageTiktokBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no LayoutParams from its own layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageTiktokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_tiktok, parent, false);
    // attachToParent true needs a non-null parent, which receives the root through addView after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageTiktokBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      // Looked up second: if vpTiktok and laGuide are both absent, the message names vpTiktok.
      id = R.id.vpTiktok;
      ViewPager2 vpTiktok = rootView.findViewById(id);
      if (vpTiktok == null) {
        break missingId;
      }

      id = R.id.laGuide;
      LottieAnimationView laGuide = rootView.findViewById(id);
      if (laGuide == null) {
        break missingId;
      }

      // Throws ClassCastException when bind gets a view that is not a FrameLayout.
      return new PageTiktokBinding((FrameLayout) rootView, statusLayout, vpTiktok, laGuide);
    }
    // The message is the StringDecoder result followed by the resource name of the id that failed.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
