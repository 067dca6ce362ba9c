/*
 * Keeps typed, final references to a SimpleSectorProgressBar and a TextView. inflate appends the
 * layout content directly into the required parent and binds that parent, so getRoot returns the
 * caller's container. bind finds both children by id under that root and throws with the first
 * missing one's name.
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
import com.daltatix.yhyyb.game.bussiness.widget.SimpleSectorProgressBar;

import unnamed.StringDecoder;

public final class WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleSectorProgressBar pbTimes;

  @NonNull
  public final TextView tvTips;

  private WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding(@NonNull View rootView, @NonNull SimpleSectorProgressBar pbTimes, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.pbTimes = pbTimes;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The null check runs before inflation because the two-argument inflate attaches into parent and
   * parent is then reused as the root.
   */
  @NonNull
  public static WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.wan_game_business_layout_enhanced_redpacket_free_ad_tips, parent);
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // findViewById's generic result is cast at this assignment, so a view of another type under
      // pbTimes throws ClassCastException here.
      id = R.id.pbTimes;
      SimpleSectorProgressBar pbTimes = rootView.findViewById(id);
      if (pbTimes == null) {
        break missingId;
      }

      // Checked after pbTimes, so when both ids are absent the message names pbTimes only.
      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      return new WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding((View) rootView, pbTimes, tvTips);
    }
    // getResourceName renders the failed id in package:id/name form for the message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
