/*
 * Binds the speed-pass entry layout, which exposes a single image, ivOpen. inflate places the
 * views into the caller's parent and binds that parent, so getRoot returns the parent. bind throws
 * a NullPointerException naming ivOpen when the parent holds no such view.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class LayoutSpeedPassEnterUiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivOpen;

  private LayoutSpeedPassEnterUiBinding(@NonNull View rootView, @NonNull ImageView ivOpen) {
    this.rootView = rootView;
    this.ivOpen = ivOpen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeedPassEnterUiBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails before inflating, because parent is both the inflation target and the binding root.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // The two-argument inflate attaches to the non-null parent.
    inflater.inflate(R.layout.layout_speed_pass_enter_ui, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSpeedPassEnterUiBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // The only required child. A missing ivOpen is the sole way to reach the exception below.
      id = R.id.ivOpen;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      return new LayoutSpeedPassEnterUiBinding((View) rootView, ivOpen);
    }
    // Since ivOpen is the only lookup, the message always names it.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
