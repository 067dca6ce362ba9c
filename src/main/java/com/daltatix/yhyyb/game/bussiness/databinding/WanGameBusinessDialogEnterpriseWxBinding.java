/*
 * Gives typed access to the enterprise WeChat dialog layout's background, QR code image, save text
 * and close image under a FrameLayout root. Callers either inflate, which creates the tree and
 * binds it, or call bind on a tree they already have. Either way an instance is returned only when
 * all four children were found.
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

public final class WanGameBusinessDialogEnterpriseWxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ImageView ivClose;

  private WanGameBusinessDialogEnterpriseWxBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivQRCode, @NonNull TextView tvSave, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivQRCode = ivQRCode;
    this.tvSave = tvSave;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogEnterpriseWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogEnterpriseWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always this layout's root; the manual
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_enterprise_wx, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogEnterpriseWxBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are absent the one reported is the first
      // of ivBg, ivQRCode, tvSave and ivClose that fails.
      id = R.id.ivQRCode;
      ImageView ivQRCode = rootView.findViewById(id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      return new WanGameBusinessDialogEnterpriseWxBinding((FrameLayout) rootView, ivBg, ivQRCode, tvSave, ivClose);
    }
    // Builds the exception message from the resource name of whichever id ended the lookup chain.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
