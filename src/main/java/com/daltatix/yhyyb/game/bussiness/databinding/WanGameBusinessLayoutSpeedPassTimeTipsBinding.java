/*
 * Binds the single tvTime text view of the wan_game_business_layout_speed_pass_time_tips layout,
 * which inflate adds straight into a required parent. bind then runs against that parent, so
 * getRoot returns the parent and the lookup covers its whole subtree. A missing tvTime throws a
 * NullPointerException naming the id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessLayoutSpeedPassTimeTipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTime;

  private WanGameBusinessLayoutSpeedPassTimeTipsBinding(@NonNull View rootView, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessLayoutSpeedPassTimeTipsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // Inflating with a non-null root attaches the contents to parent, which is why the returned
    // view is discarded and parent is bound instead.
    inflater.inflate(R.layout.wan_game_business_layout_speed_pass_time_tips, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutSpeedPassTimeTipsBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new WanGameBusinessLayoutSpeedPassTimeTipsBinding((View) rootView, tvTime);
    }
    // Only reachable when tvTime is missing; the message carries that id's resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
