/*
 * Gives typed access to the dialog_speed_pass_2 layout: an ImageView named ivRedBag, three
 * image-and-text pairs for games 1 to 3, and ivEnter and ivClose images, all under a LinearLayout
 * root. The inflate overloads create the tree and call bind. bind searches the nine children in
 * declaration order and stops at the first one missing. The constructed binding therefore always
 * carries all nine views, in the same order as the constructor arguments.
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

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class DialogSpeedPass2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRedBag;

  @NonNull
  public final ImageView ivGame1;

  @NonNull
  public final TextView tvGame1;

  @NonNull
  public final ImageView ivGame2;

  @NonNull
  public final TextView tvGame2;

  @NonNull
  public final ImageView ivGame3;

  @NonNull
  public final TextView tvGame3;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivClose;

  private DialogSpeedPass2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivRedBag, @NonNull ImageView ivGame1, @NonNull TextView tvGame1, @NonNull ImageView ivGame2, @NonNull TextView tvGame2, @NonNull ImageView ivGame3, @NonNull TextView tvGame3, @NonNull ImageView ivEnter, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivRedBag = ivRedBag;
    this.ivGame1 = ivGame1;
    this.tvGame1 = tvGame1;
    this.ivGame2 = ivGame2;
    this.tvGame2 = tvGame2;
    this.ivGame3 = ivGame3;
    this.tvGame3 = tvGame3;
    this.ivEnter = ivEnter;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedPass2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and no container resolves its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedPass2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; addView does it below, and only a non-null
    // parent can be used when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_speed_pass_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedPass2Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // The id is stored before every lookup so a break leaves the failing id in place for the
      // error message.
      id = R.id.ivRedBag;
      ImageView ivRedBag = rootView.findViewById(id);
      if (ivRedBag == null) {
        break missingId;
      }

      // Each game's image is checked before its text, so for game 1 a missing ivGame1 is reported
      // even if tvGame1 is also missing.
      id = R.id.ivGame1;
      ImageView ivGame1 = rootView.findViewById(id);
      if (ivGame1 == null) {
        break missingId;
      }

      id = R.id.tvGame1;
      TextView tvGame1 = rootView.findViewById(id);
      if (tvGame1 == null) {
        break missingId;
      }

      id = R.id.ivGame2;
      ImageView ivGame2 = rootView.findViewById(id);
      if (ivGame2 == null) {
        break missingId;
      }

      id = R.id.tvGame2;
      TextView tvGame2 = rootView.findViewById(id);
      if (tvGame2 == null) {
        break missingId;
      }

      id = R.id.ivGame3;
      ImageView ivGame3 = rootView.findViewById(id);
      if (ivGame3 == null) {
        break missingId;
      }

      id = R.id.tvGame3;
      TextView tvGame3 = rootView.findViewById(id);
      if (tvGame3 == null) {
        break missingId;
      }

      id = R.id.ivEnter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      // The last check; reaching the return below means all nine children were found.
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new DialogSpeedPass2Binding((LinearLayout) rootView, ivRedBag, ivGame1, tvGame1, ivGame2, tvGame2, ivGame3, tvGame3, ivEnter, ivClose);
    }
    // The message is the decoded prefix followed by the resource name of the first absent id, e.g.
    // ivGame3 when the views before it exist.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
