/*
 * Binds the props package dialog layout, a FrameLayout root holding a close image and a
 * RecyclerView of packages. Both inflate overloads go through bind, which resolves the two ids in
 * order and either builds the binding or throws, naming the first absent view.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogPropsPackageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvPropsPackage;

  private WanGameBusinessDialogPropsPackageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvPropsPackage) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvPropsPackage = rvPropsPackage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogPropsPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogPropsPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout's own root, carrying the
    // parent's layout params.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_props_package, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogPropsPackageBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // This is looked up only after ivClose was found, so with both views absent, ivClose is the
      // one reported.
      id = R.id.rvPropsPackage;
      RecyclerView rvPropsPackage = rootView.findViewById(id);
      if (rvPropsPackage == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new WanGameBusinessDialogPropsPackageBinding((FrameLayout) rootView, ivClose, rvPropsPackage);
    }
    // id holds the failing lookup's id, so its resource name ends up in the message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
