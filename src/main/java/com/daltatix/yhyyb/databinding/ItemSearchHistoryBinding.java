/*
 * Binds the search-history item, whose views are inflated straight into a parent the caller
 * supplies rather than under a root of their own. inflate attaches the layout to parent and then
 * binds parent itself, so getRoot returns that parent. bind looks up tvHistory, then ivDelete, and
 * throws a NullPointerException naming the first id it cannot find.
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

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final ImageView ivDelete;

  private ItemSearchHistoryBinding(@NonNull View rootView, @NonNull TextView tvHistory, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.tvHistory = tvHistory;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Throws before any inflation, because the views have nowhere else to go and bind runs on
    // parent.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // The two-argument inflate attaches the layout to parent, so the lookups in bind search
    // parent's children.
    inflater.inflate(R.layout.item_search_history, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tvHistory;
      TextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      return new ItemSearchHistoryBinding((View) rootView, tvHistory, ivDelete);
    }
    // id still holds the id that failed. For example, if tvHistory was found but ivDelete was not,
    // the message names R.id.ivDelete.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
