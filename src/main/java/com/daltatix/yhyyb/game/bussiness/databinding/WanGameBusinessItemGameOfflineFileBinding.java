/*
 * Binds three texts of the wan_game_business_item_game_offline_file layout: a name, a size and a
 * child count. Both inflate overloads inflate that layout and pass the root to bind. bind finds
 * the three TextViews by id, in field order. It returns a binding only when all three are present;
 * the first absent one is named in a NullPointerException.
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

public final class WanGameBusinessItemGameOfflineFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the layout's id spelling, tvFlieName, because it is found through
   * R.id.tvFlieName; renaming one without the other breaks the lookup.
   */
  @NonNull
  public final TextView tvFlieName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileChildCount;

  /**
   * Only bind calls this, so no field can be null.
   */
  private WanGameBusinessItemGameOfflineFileBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFlieName, @NonNull TextView tvFileSize, @NonNull TextView tvFileChildCount) {
    this.rootView = rootView;
    this.tvFlieName = tvFlieName;
    this.tvFileSize = tvFileSize;
    this.tvFileChildCount = tvFileChildCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessItemGameOfflineFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessItemGameOfflineFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that bind receives the inflated root; attaching happens
    // below if requested.
    View root = inflater.inflate(R.layout.wan_game_business_item_game_offline_file, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; otherwise addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessItemGameOfflineFileBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // The lookup order is tvFlieName, tvFileSize, tvFileChildCount. If tvFileSize is missing,
    // tvFileChildCount is never searched.
    missingId: {
      id = R.id.tvFlieName;
      TextView tvFlieName = rootView.findViewById(id);
      if (tvFlieName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvFileChildCount;
      TextView tvFileChildCount = rootView.findViewById(id);
      if (tvFileChildCount == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a LinearLayout.
      return new WanGameBusinessItemGameOfflineFileBinding((LinearLayout) rootView, tvFlieName, tvFileSize, tvFileChildCount);
    }
    // The reported name comes from id at the moment of the break, so it is the first missing view.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
