/*
 * Binds the game debug dialog layout, a LinearLayout root holding four TextViews. Callers inflate
 * it, or bind an existing tree, and read the text views through public final fields. The binding
 * stores references only and sets no listeners.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogGameDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMPCrash;

  @NonNull
  public final TextView tvMPCrashWithNewPage;

  @NonNull
  public final TextView tvGPCrash;

  @NonNull
  public final TextView tvX5Debug;

  private WanGameBusinessDialogGameDebugBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMPCrash, @NonNull TextView tvMPCrashWithNewPage, @NonNull TextView tvGPCrash, @NonNull TextView tvX5Debug) {
    this.rootView = rootView;
    this.tvMPCrash = tvMPCrash;
    this.tvMPCrashWithNewPage = tvMPCrashWithNewPage;
    this.tvGPCrash = tvGPCrash;
    this.tvX5Debug = tvX5Debug;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogGameDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogGameDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Attaching is left to the addView below
    // so that the layout root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_game_debug, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogGameDebugBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups go in field order, and the first of tvMPCrash, tvMPCrashWithNewPage, tvGPCrash and
      // tvX5Debug that is absent ends the chain.
      id = R.id.tvMPCrash;
      TextView tvMPCrash = rootView.findViewById(id);
      if (tvMPCrash == null) {
        break missingId;
      }

      id = R.id.tvMPCrashWithNewPage;
      TextView tvMPCrashWithNewPage = rootView.findViewById(id);
      if (tvMPCrashWithNewPage == null) {
        break missingId;
      }

      id = R.id.tvGPCrash;
      TextView tvGPCrash = rootView.findViewById(id);
      if (tvGPCrash == null) {
        break missingId;
      }

      id = R.id.tvX5Debug;
      TextView tvX5Debug = rootView.findViewById(id);
      if (tvX5Debug == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WanGameBusinessDialogGameDebugBinding((LinearLayout) rootView, tvMPCrash, tvMPCrashWithNewPage, tvGPCrash, tvX5Debug);
    }
    // id holds the failing lookup's id, so its resource name identifies the absent view.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
