/*
 * Binds the title image and the exit text of the wan_game_business_dialog_speed_pass_3 layout to
 * fields. Both inflate overloads end in bind, which looks up the two views by id and returns a
 * binding only when both exist; otherwise it throws, naming the missing id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogSpeedPass3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvExit;

  private WanGameBusinessDialogSpeedPass3Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivTitle, @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogSpeedPass3Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the new root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogSpeedPass3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done separately, so the
    // binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_speed_pass_3, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogSpeedPass3Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // If ivTitle is missing, tvExit is never searched, and the error names ivTitle.
    missingId: {
      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new WanGameBusinessDialogSpeedPass3Binding((LinearLayout) rootView, ivTitle, tvExit);
    }
    // id still holds the failed lookup, so the message ends with that view's resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
