/*
 * Binds the welfare center entry layout by placing its children directly into a given parent.
 * inflate attaches them to the parent and then calls bind on that parent, which becomes the
 * binding's root. bind collects the background image, the open container and the open icon and
 * text by id. It fails with a NullPointerException if any of them is missing.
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

public final class LayoutWelfareCenterEnterUiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final FrameLayout flOpen;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final TextView tvOpen;

  private LayoutWelfareCenterEnterUiBinding(@NonNull View rootView, @NonNull ImageView ivBg, @NonNull FrameLayout flOpen, @NonNull ImageView ivOpen, @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.flOpen = flOpen;
    this.ivOpen = ivOpen;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWelfareCenterEnterUiBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent must not be null. Without a parent the children would have nothing to attach to,
    // so this fails fast with a StringDecoder message.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // After this call the children belong to parent. That is why bind receives parent and not the
    // inflater's return value.
    inflater.inflate(R.layout.layout_welfare_center_enter_ui, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWelfareCenterEnterUiBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // The ids are checked in the order ivBg, flOpen, ivOpen, tvOpen. For example, with flOpen
    // missing, ivBg is found, the break leaves id set to flOpen, and the last two ids are never
    // searched.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.flOpen;
      FrameLayout flOpen = rootView.findViewById(id);
      if (flOpen == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      // bind never checks that ivOpen and tvOpen actually sit inside flOpen. It only requires each
      // id to exist somewhere under rootView.
      return new LayoutWelfareCenterEnterUiBinding((View) rootView, ivBg, flOpen, ivOpen, tvOpen);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
