/*
 * Binds the empty-state page: a LinearLayout root holding a message text and a retry text. The
 * no-parent inflate delegates to the three-argument form, which inflates detached, optionally
 * attaches, and then binds. bind requires both ids and reports the first missing one by resource
 * name in a NullPointerException.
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

public final class LayoutCommonPageEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusEmptyMessage;

  @NonNull
  public final TextView statusEmptyRetry;

  private LayoutCommonPageEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView statusEmptyMessage, @NonNull TextView statusEmptyRetry) {
    this.rootView = rootView;
    this.statusEmptyMessage = statusEmptyMessage;
    this.statusEmptyRetry = statusEmptyRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonPageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonPageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create layout params. Attaching is left to the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_page_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonPageEmptyBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.status_empty_message;
      TextView statusEmptyMessage = rootView.findViewById(id);
      if (statusEmptyMessage == null) {
        break missingId;
      }

      // Looked up second. If status_empty_message is missing as well, the exception names that id
      // instead.
      id = R.id.status_empty_retry;
      TextView statusEmptyRetry = rootView.findViewById(id);
      if (statusEmptyRetry == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout. The
      // id lookups above never check the root's type.
      return new LayoutCommonPageEmptyBinding((LinearLayout) rootView, statusEmptyMessage, statusEmptyRetry);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
