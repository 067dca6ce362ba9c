/*
 * Keeps typed, final references to one ImageView and two TextViews so callers look them up only
 * once. inflate attaches the layout's content straight into the given parent and then passes that
 * parent to bind. bind finds each child by id anywhere under the root and builds the instance only
 * when all three exist. If a layout edit drops or renames one of these ids, the failure is an
 * exception at bind time rather than a null field later.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessItemGetCashEveryDayBinding implements ViewBinding {
  /**
   * Whatever view bind received; when created through inflate this is the caller's parent, so
   * getRoot hands back the caller's own container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivRedBag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  private WanGameBusinessItemGetCashEveryDayBinding(@NonNull View rootView, @NonNull ImageView ivRedBag, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.ivRedBag = ivRedBag;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected before any inflation, because the two-argument inflate attaches into
   * it and it then serves as the binding root.
   */
  @NonNull
  public static WanGameBusinessItemGetCashEveryDayBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.wan_game_business_item_get_cash_every_day, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessItemGetCashEveryDayBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Success returns from inside the block; a break leaves id set to the failed lookup, e.g.
    // ivRedBag found but tvTitle absent gives id == R.id.tvTitle.
    missingId: {
      id = R.id.ivRedBag;
      ImageView ivRedBag = rootView.findViewById(id);
      if (ivRedBag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new WanGameBusinessItemGetCashEveryDayBinding((View) rootView, ivRedBag, tvTitle, tvSubTitle);
    }
    // getResourceName turns the failing id into its full package:id/name form, appended to the
    // decoded prefix.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
