/*
 * Binds the wan_game_business_item_game_offline_package layout to typed fields: three TextViews
 * plus a RecyclerView for a nested list. Callers use either inflate overload, which inflates the
 * layout and calls bind, or call bind directly on an existing root. bind looks up the four views
 * in order. It returns a binding only if all are found, otherwise it throws naming the first
 * missing id. The nested RecyclerView is only located here; setting its adapter and layout manager
 * is left to the caller.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessItemGameOfflinePackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGameIdName;

  @NonNull
  public final TextView tvLastIndex;

  @NonNull
  public final TextView tvGameFolder;

  /**
   * Found by R.id.rvGameFileList; it has no adapter until a caller assigns one.
   */
  @NonNull
  public final RecyclerView rvGameFileList;

  /**
   * Reached only from bind after all four views were found non-null.
   */
  private WanGameBusinessItemGameOfflinePackageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGameIdName, @NonNull TextView tvLastIndex, @NonNull TextView tvGameFolder, @NonNull RecyclerView rvGameFileList) {
    this.rootView = rootView;
    this.tvGameIdName = tvGameIdName;
    this.tvLastIndex = tvLastIndex;
    this.tvGameFolder = tvGameFolder;
    this.rvGameFileList = rvGameFileList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessItemGameOfflinePackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessItemGameOfflinePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives root its layout parameters, but attaching is kept out of the inflater so
    // the layout root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.wan_game_business_item_game_offline_package, parent, false);
    if (attachToParent) {
      // attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessItemGameOfflinePackageBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Search order is tvGameIdName, tvLastIndex, tvGameFolder, rvGameFileList. For example, if
    // only tvGameFolder and rvGameFileList are missing, the error names tvGameFolder.
    missingId: {
      id = R.id.tvGameIdName;
      TextView tvGameIdName = rootView.findViewById(id);
      if (tvGameIdName == null) {
        break missingId;
      }

      id = R.id.tvLastIndex;
      TextView tvLastIndex = rootView.findViewById(id);
      if (tvLastIndex == null) {
        break missingId;
      }

      id = R.id.tvGameFolder;
      TextView tvGameFolder = rootView.findViewById(id);
      if (tvGameFolder == null) {
        break missingId;
      }

      id = R.id.rvGameFileList;
      RecyclerView rvGameFileList = rootView.findViewById(id);
      if (rvGameFileList == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout or this cast throws ClassCastException.
      return new WanGameBusinessItemGameOfflinePackageBinding((LinearLayout) rootView, tvGameIdName, tvLastIndex, tvGameFolder, rvGameFileList);
    }
    // The message is a StringDecoder prefix plus the resource name of the id that failed; an
    // unknown id makes getResourceName throw Resources.NotFoundException instead.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
