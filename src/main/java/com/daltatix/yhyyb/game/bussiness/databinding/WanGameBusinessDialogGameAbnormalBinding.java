/*
 * Binds the game abnormal dialog layout, a FrameLayout root holding a second title text and a
 * confirm text. inflate builds the tree and calls bind, which looks up the two ids and either
 * constructs the binding or throws, naming the missing view.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogGameAbnormalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvConfirm;

  private WanGameBusinessDialogGameAbnormalBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle2, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvTitle2 = tvTitle2;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogGameAbnormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogGameAbnormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so the returned view stays the layout root, which
    // bind then casts.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_game_abnormal, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogGameAbnormalBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tvTitle2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // This lookup runs only after tvTitle2 was found, so if both views are absent the message
      // names tvTitle2.
      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new WanGameBusinessDialogGameAbnormalBinding((FrameLayout) rootView, tvTitle2, tvConfirm);
    }
    // The message suffix comes from getResourceName applied to the failing id.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
