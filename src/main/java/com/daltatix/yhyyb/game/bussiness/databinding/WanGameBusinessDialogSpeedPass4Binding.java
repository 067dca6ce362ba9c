/*
 * Binds the info, rule and start texts of the wan_game_business_dialog_speed_pass_4 layout to
 * typed fields. A caller inflates through either inflate overload or hands an existing root to
 * bind. bind searches for the three TextViews in order and builds the binding only when all are
 * present; the first absent id becomes the message of a NullPointerException.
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

public final class WanGameBusinessDialogSpeedPass4Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the three public fields are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvStart;

  private WanGameBusinessDialogSpeedPass4Binding(@NonNull LinearLayout rootView, @NonNull TextView tvInfo, @NonNull TextView tvRule, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.tvInfo = tvInfo;
    this.tvRule = tvRule;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogSpeedPass4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogSpeedPass4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but never lets the inflater attach, so the
    // value passed to bind is the layout's own root.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_speed_pass_4, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent; a null parent with attachToParent true throws
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogSpeedPass4Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Lookups go tvInfo, tvRule, then tvStart; with tvRule and tvStart both missing, the error
    // names tvRule.
    missingId: {
      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvRule;
      TextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new WanGameBusinessDialogSpeedPass4Binding((LinearLayout) rootView, tvInfo, tvRule, tvStart);
    }
    // Resources.NotFoundException replaces the NullPointerException if the id has no name in the
    // resources.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
