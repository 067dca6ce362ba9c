/*
 * Binds the dialog_welfare_center_reward layout under a FrameLayout root: a background, a money
 * text, close and confirm controls, and a FrameLayout banner container. Both inflate overloads
 * inflate the tree and pass it to bind. bind either returns a fully populated holder or throws
 * NullPointerException naming the first missing id, so callers never see null fields.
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

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class DialogWelfareCenterRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The one child here typed as a container (FrameLayout) rather than as an image or a text.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  private DialogWelfareCenterRewardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg, @NonNull TextView tvMoney, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm, @NonNull TextView tvConfirm, @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvMoney = tvMoney;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.tvConfirm = tvConfirm;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelfareCenterRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelfareCenterRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_welfare_center_reward, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because this path is taken only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelfareCenterRewardBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Lookups run in field order: ivBg, tvMoney, ivClose, ivConfirm, tvConfirm, bannerContainer. A
    // layout missing only bannerContainer still performs the five earlier lookups before failing.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is cast directly, so it must be a FrameLayout.
      return new DialogWelfareCenterRewardBinding((FrameLayout) rootView, ivBg, tvMoney, ivClose, ivConfirm, tvConfirm, bannerContainer);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
