/*
 * Binds the four children of a frame-rooted dialog layout: a close image, a subtitle text, and
 * confirm and cancel images. Both inflate overloads end in bind, which looks up each child by id
 * and only then builds the binding, so a returned instance never has a null field.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogPropsUseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final ImageView ivConfirmBtn;

  @NonNull
  public final ImageView ivCancelBtn;

  /**
   * Private; bind is the only caller, and it calls this only after every lookup has succeeded.
   */
  private WanGameBusinessDialogPropsUseBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvSubTitle, @NonNull ImageView ivConfirmBtn, @NonNull ImageView ivCancelBtn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvSubTitle = tvSubTitle;
    this.ivConfirmBtn = ivConfirmBtn;
    this.ivCancelBtn = ivCancelBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogPropsUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and receives no LayoutParams from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogPropsUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies LayoutParams; attaching happens on the next lines and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_props_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogPropsUseBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // A break leaves this block with id holding the missing view's id; for example, it holds
    // R.id.ivConfirmBtn when the first two lookups succeed and the third fails.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.ivConfirmBtn;
      ImageView ivConfirmBtn = rootView.findViewById(id);
      if (ivConfirmBtn == null) {
        break missingId;
      }

      id = R.id.ivCancelBtn;
      ImageView ivCancelBtn = rootView.findViewById(id);
      if (ivCancelBtn == null) {
        break missingId;
      }

      return new WanGameBusinessDialogPropsUseBinding((FrameLayout) rootView, ivClose, tvSubTitle, ivConfirmBtn, ivCancelBtn);
    }
    // Builds the message from the decoded prefix and the full resource name of the id that was not
    // found.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
