/*
 * Binds the dialog_cpl_fast_make layout. inflate creates it, and bind collects the LinearLayout
 * root plus three images, iv1, iv2 and ivClose, into one immutable object. bind is static and can
 * also wrap a tree inflated by other code, as long as the ids are present and the root is a
 * LinearLayout.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class DialogCplFastMakeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivClose;

  private DialogCplFastMakeBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCplFastMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCplFastMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root, because attaching is never left to the inflater. Attaching is
    // done next when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cpl_fast_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCplFastMakeBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are absent, only the earliest one,
      // starting with iv1, is reported.
      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast is not checked: a root of another class throws ClassCastException.
      return new DialogCplFastMakeBinding((LinearLayout) rootView, iv1, iv2, ivClose);
    }
    // The message joins StringDecoder's output for the literal with the failing id's resource
    // name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
