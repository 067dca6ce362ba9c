/*
 * Keeps typed, final references to a LinearLayout and two plain Views. inflate attaches the layout
 * content into the required parent and binds that parent, so getRoot returns the caller's
 * container. bind finds each child by id anywhere under that root and throws naming the first
 * missing one.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessLayoutGetCashEveryDayPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as LinearLayout, so a view of another class under this id fails at the assignment cast
   * inside bind.
   */
  @NonNull
  public final LinearLayout llChangeContainer;

  @NonNull
  public final View vProgressBg;

  @NonNull
  public final View vProgress;

  private WanGameBusinessLayoutGetCashEveryDayPanelBinding(@NonNull View rootView, @NonNull LinearLayout llChangeContainer, @NonNull View vProgressBg, @NonNull View vProgress) {
    this.rootView = rootView;
    this.llChangeContainer = llChangeContainer;
    this.vProgressBg = vProgressBg;
    this.vProgress = vProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The null check comes first because inflate adds the content into parent and then reuses it as
   * the root.
   */
  @NonNull
  public static WanGameBusinessLayoutGetCashEveryDayPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.wan_game_business_layout_get_cash_every_day_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutGetCashEveryDayPanelBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Worked case: llChangeContainer is found and vProgressBg is not, so the break leaves id ==
    // R.id.vProgressBg and vProgress is never looked up.
    missingId: {
      id = R.id.llChangeContainer;
      LinearLayout llChangeContainer = rootView.findViewById(id);
      if (llChangeContainer == null) {
        break missingId;
      }

      id = R.id.vProgressBg;
      View vProgressBg = rootView.findViewById(id);
      if (vProgressBg == null) {
        break missingId;
      }

      // Like vProgressBg, this is typed as View, so only its presence matters and no cast can
      // fail.
      id = R.id.vProgress;
      View vProgress = rootView.findViewById(id);
      if (vProgress == null) {
        break missingId;
      }

      return new WanGameBusinessLayoutGetCashEveryDayPanelBinding((View) rootView, llChangeContainer, vProgressBg, vProgress);
    }
    // The message ends with the failed id's full resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
