/*
 * Inflates or wraps page_oasas_home, whose LinearLayout root holds an ImageView and a
 * RecyclerView. Both inflate overloads end in bind. bind looks the two views up by id and builds
 * the binding only when both exist; otherwise it throws NullPointerException naming the first id
 * that is missing.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class PageOasasHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RecyclerView rvGameList;

  /**
   * Private, so instances always come from bind with both children already checked for null.
   */
  private PageOasasHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSetting, @NonNull RecyclerView rvGameList) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.rvGameList = rvGameList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOasasHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageOasasHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the inflated root, not the parent; the parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.page_oasas_home, parent, false);
    // A null parent combined with attachToParent true fails on this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOasasHomeBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // A break skips the return and reaches the throw with id still holding the lookup that failed.
    // For example, if ivSetting is found but rvGameList is not, id is R.id.rvGameList.
    missingId: {
      id = R.id.ivSetting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.rvGameList;
      RecyclerView rvGameList = rootView.findViewById(id);
      if (rvGameList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PageOasasHomeBinding((LinearLayout) rootView, ivSetting, rvGameList);
    }
    // The message is the StringDecoder.decode result with the missing view's package:id/name
    // appended.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
