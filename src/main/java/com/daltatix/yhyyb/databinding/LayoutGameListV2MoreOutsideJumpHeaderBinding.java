/*
 * Binds the header that shows money and withdraw texts, inflating its views into the caller's
 * parent and binding that parent. getRoot therefore returns the caller's own container, not a view
 * created here. bind requires tvMoney and then tvWithdraw, and a missing one ends in a
 * NullPointerException naming its resource.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class LayoutGameListV2MoreOutsideJumpHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvWithdraw;

  private LayoutGameListV2MoreOutsideJumpHeaderBinding(@NonNull View rootView, @NonNull TextView tvMoney, @NonNull TextView tvWithdraw) {
    this.rootView = rootView;
    this.tvMoney = tvMoney;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameListV2MoreOutsideJumpHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is mandatory: it receives the inflated views and is the view bind searches.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // The two-argument inflate attaches to the non-null parent.
    inflater.inflate(R.layout.layout_game_list_v2_more_outside_jump_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGameListV2MoreOutsideJumpHeaderBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tvMoney;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      // Only reached when tvMoney exists, so a header missing both reports tvMoney.
      id = R.id.tvWithdraw;
      TextView tvWithdraw = rootView.findViewById(id);
      if (tvWithdraw == null) {
        break missingId;
      }

      return new LayoutGameListV2MoreOutsideJumpHeaderBinding((View) rootView, tvMoney, tvWithdraw);
    }
    // The exception message holds the decoded prefix plus the failing id's resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
