/*
 * Binds the search-history panel: an edit-mode switch image, an edit bar with delete-all and
 * finish texts, and a FlexboxLayout. inflate puts the views into the caller's parent and binds
 * that parent, so getRoot is the parent. bind resolves the five ids in declaration order and
 * throws a NullPointerException naming the first one missing, so a broken layout reports its
 * earliest absent view.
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
import com.google.android.flexbox.FlexboxLayout;

import unnamed.StringDecoder;

public final class LayoutGameSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivSwitchEdit;

  /**
   * Typed as LinearLayout, so the view carrying this id must be one, or the lookup throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout clEdit;

  @NonNull
  public final TextView tvEditDeleteAll;

  @NonNull
  public final TextView tvEditFinish;

  /**
   * The FlexboxLayout comes from the Google flexbox library. Any view with this id must be an
   * instance of it.
   */
  @NonNull
  public final FlexboxLayout flowLayout;

  private LayoutGameSearchHistoryBinding(@NonNull View rootView, @NonNull ImageView ivSwitchEdit, @NonNull LinearLayout clEdit, @NonNull TextView tvEditDeleteAll, @NonNull TextView tvEditFinish, @NonNull FlexboxLayout flowLayout) {
    this.rootView = rootView;
    this.ivSwitchEdit = ivSwitchEdit;
    this.clEdit = clEdit;
    this.tvEditDeleteAll = tvEditDeleteAll;
    this.tvEditFinish = tvEditFinish;
    this.flowLayout = flowLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since both inflation and binding target it.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // Attaches the inflated views to parent, which bind then searches.
    inflater.inflate(R.layout.layout_game_search_history, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGameSearchHistoryBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookup order is ivSwitchEdit, clEdit, tvEditDeleteAll, tvEditFinish, flowLayout. For
      // example, if only tvEditFinish is absent, three lookups succeed and the fourth breaks out
      // naming it.
      id = R.id.ivSwitchEdit;
      ImageView ivSwitchEdit = rootView.findViewById(id);
      if (ivSwitchEdit == null) {
        break missingId;
      }

      id = R.id.clEdit;
      LinearLayout clEdit = rootView.findViewById(id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.tvEditDeleteAll;
      TextView tvEditDeleteAll = rootView.findViewById(id);
      if (tvEditDeleteAll == null) {
        break missingId;
      }

      id = R.id.tvEditFinish;
      TextView tvEditFinish = rootView.findViewById(id);
      if (tvEditFinish == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      FlexboxLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      // rootView is passed through as given, so getRoot returns the parent supplied to inflate.
      return new LayoutGameSearchHistoryBinding((View) rootView, ivSwitchEdit, clEdit, tvEditDeleteAll, tvEditFinish, flowLayout);
    }
    // id still holds the failing id when control arrives here by break.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
