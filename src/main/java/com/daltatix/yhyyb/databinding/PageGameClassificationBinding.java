/*
 * Holds typed references for a game classification page with a LinearLayout root. The page has a
 * back button, a search area, a TabLayout, a StatusLayout and a ViewPager2. Both inflate overloads
 * inflate the layout and call bind. bind resolves nine children by id, from the header down to the
 * pager, and builds the binding. If any child is missing, bind throws a NullPointerException
 * naming the first missing id, so a layout without one of these views cannot produce a binding.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.views.StatusLayout;
import com.google.android.material.tabs.TabLayout;

import unnamed.StringDecoder;

public final class PageGameClassificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGameClassification1;

  @NonNull
  public final ImageView ivBack;

  /**
   * bgSearch and vLine are held as plain View. bind therefore accepts any widget type for those
   * ids, and callers get only View methods on them.
   */
  @NonNull
  public final View bgSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final View vLine;

  @NonNull
  public final TextView tvSearchTips;

  @NonNull
  public final TabLayout tbClassification;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final ViewPager2 vp2Classification;

  private PageGameClassificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGameClassification1, @NonNull ImageView ivBack, @NonNull View bgSearch, @NonNull ImageView ivSearch, @NonNull View vLine, @NonNull TextView tvSearchTips, @NonNull TabLayout tbClassification, @NonNull StatusLayout statusLayout, @NonNull ViewPager2 vp2Classification) {
    this.rootView = rootView;
    this.ivGameClassification1 = ivGameClassification1;
    this.ivBack = ivBack;
    this.bgSearch = bgSearch;
    this.ivSearch = ivSearch;
    this.vLine = vLine;
    this.tvSearchTips = tvSearchTips;
    this.tbClassification = tbClassification;
    this.statusLayout = statusLayout;
    this.vp2Classification = vp2Classification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates without a parent and leaves the root detached.
   */
  @NonNull
  public static PageGameClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageGameClassificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, because attachToParent is handled by the
    // explicit add that follows.
    View root = inflater.inflate(R.layout.page_game_classification, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameClassificationBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // The nine lookups stop at the first miss. For example, if statusLayout is absent, the first
    // seven succeed, id remains statusLayout, and vp2Classification is never searched.
    missingId: {
      id = R.id.ivGameClassification1;
      ImageView ivGameClassification1 = rootView.findViewById(id);
      if (ivGameClassification1 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.bgSearch;
      // Because this is a plain View lookup, bgSearch can be any view type and the step fails only
      // when the id is absent.
      View bgSearch = rootView.findViewById(id);
      if (bgSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.tvSearchTips;
      TextView tvSearchTips = rootView.findViewById(id);
      if (tvSearchTips == null) {
        break missingId;
      }

      id = R.id.tbClassification;
      TabLayout tbClassification = rootView.findViewById(id);
      if (tbClassification == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.vp2Classification;
      ViewPager2 vp2Classification = rootView.findViewById(id);
      if (vp2Classification == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Another root type throws ClassCastException even
      // after all nine children are found.
      return new PageGameClassificationBinding((LinearLayout) rootView, ivGameClassification1, ivBack, bgSearch, ivSearch, vLine, tvSearchTips, tbClassification, statusLayout, vp2Classification);
    }
    // getResourceName gives the failing id's readable name, appended to a StringDecoder prefix.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
