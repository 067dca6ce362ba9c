/*
 * Binds the piggy box mission layout into an existing parent. inflate adds the layout's children
 * directly to the parent and then binds them against that parent, so the parent becomes the
 * binding's root. bind looks up an ImageView, a LinearLayout and a TextView by id and keeps them
 * as final fields. If any of them is missing, bind throws a NullPointerException naming it.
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

import unnamed.StringDecoder;

public final class LayoutTodayPiggyBoxMissionUiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCanOpen;

  @NonNull
  public final LinearLayout llCanNotOpen;

  @NonNull
  public final TextView tvCompleteTaskCount;

  private LayoutTodayPiggyBoxMissionUiBinding(@NonNull View rootView, @NonNull ImageView ivCanOpen, @NonNull LinearLayout llCanNotOpen, @NonNull TextView tvCompleteTaskCount) {
    this.rootView = rootView;
    this.ivCanOpen = ivCanOpen;
    this.llCanNotOpen = llCanNotOpen;
    this.tvCompleteTaskCount = tvCompleteTaskCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent fails at once with a NullPointerException, before anything is inflated, so a
   * half-populated container is never left behind.
   */
  @NonNull
  public static LayoutTodayPiggyBoxMissionUiBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.layout_today_piggy_box_mission_ui, parent);
    // The children now sit inside parent and no top view of their own was returned, so parent is
    // what gets searched.
    return bind(parent);
  }

  @NonNull
  public static LayoutTodayPiggyBoxMissionUiBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // The lookups run in field order. If llCanNotOpen is missing, id still holds its value at the
    // break, and tvCompleteTaskCount is never searched.
    missingId: {
      id = R.id.ivCanOpen;
      ImageView ivCanOpen = rootView.findViewById(id);
      if (ivCanOpen == null) {
        break missingId;
      }

      id = R.id.llCanNotOpen;
      LinearLayout llCanNotOpen = rootView.findViewById(id);
      if (llCanNotOpen == null) {
        break missingId;
      }

      id = R.id.tvCompleteTaskCount;
      TextView tvCompleteTaskCount = rootView.findViewById(id);
      if (tvCompleteTaskCount == null) {
        break missingId;
      }

      // The cast to View cannot fail, so bind accepts any view that contains all three ids.
      return new LayoutTodayPiggyBoxMissionUiBinding((View) rootView, ivCanOpen, llCanNotOpen, tvCompleteTaskCount);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
