/*
 * Binds the hot-search item by inflating its views into the caller's parent and binding that
 * parent, so getRoot returns the parent. The item pairs a text view with a tag image. bind checks
 * tvHistory first and ivTag second, and stops at the first absent id with a NullPointerException
 * naming it.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class ItemSearchHotBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final ImageView ivTag;

  private ItemSearchHotBinding(@NonNull View rootView, @NonNull TextView tvHistory, @NonNull ImageView ivTag) {
    this.rootView = rootView;
    this.tvHistory = tvHistory;
    this.ivTag = ivTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // Attaches the inflated views to parent, so bind(parent) finds them among parent's
    // descendants.
    inflater.inflate(R.layout.item_search_hot, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemSearchHotBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tvHistory;
      TextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      // Checked only after tvHistory was found, so when both are absent the error names tvHistory.
      id = R.id.ivTag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      return new ItemSearchHotBinding((View) rootView, tvHistory, ivTag);
    }
    // The message carries the resource name of whichever id the last assignment before the break
    // recorded.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
