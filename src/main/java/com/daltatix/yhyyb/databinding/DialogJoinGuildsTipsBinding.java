/*
 * Wraps the dialog_join_guilds_tips layout, exposing subtitle, tips and go texts below a
 * LinearLayout root. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the three texts one after another and throws on the first absent one, so callers get
 * either a complete binding or an exception.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class DialogJoinGuildsTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvGo;

  private DialogJoinGuildsTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubTitle, @NonNull TextView tvTips, @NonNull TextView tvGo) {
    this.rootView = rootView;
    this.tvSubTitle = tvSubTitle;
    this.tvTips = tvTips;
    this.tvGo = tvGo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinGuildsTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinGuildsTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout parameters here; with attachToParent true the parent must not be
    // null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_join_guilds_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinGuildsTipsBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are absent:
      // tvSubTitle is checked first.
      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextView tvGo = rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast still requires the root to be a
      // LinearLayout.
      return new DialogJoinGuildsTipsBinding((LinearLayout) rootView, tvSubTitle, tvTips, tvGo);
    }
    // id holds the last assigned value, so a missing tvTips yields a message naming tvTips and
    // tvGo is never looked up.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
