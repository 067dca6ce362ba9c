/*
 * Binds the wan_game_business_enhanced_redpacket_siderbar layout, which holds a RecyclerView and
 * an exit-game text, to typed fields. Both inflate overloads funnel into bind. bind finds the two
 * views by id, rvSideBar first, and returns a binding holding both; it throws instead of returning
 * a partial one. The binding only holds references: the RecyclerView gets no adapter or layout
 * manager here.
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

public final class WanGameBusinessEnhancedRedpacketSiderbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * List view found by R.id.rvSideBar; whatever adapter it shows must be set by the caller.
   */
  @NonNull
  public final RecyclerView rvSideBar;

  @NonNull
  public final TextView tvExitGame;

  /**
   * Only bind constructs instances, after both lookups succeed.
   */
  private WanGameBusinessEnhancedRedpacketSiderbarBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSideBar, @NonNull TextView tvExitGame) {
    this.rootView = rootView;
    this.rvSideBar = rvSideBar;
    this.tvExitGame = tvExitGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessEnhancedRedpacketSiderbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessEnhancedRedpacketSiderbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.wan_game_business_enhanced_redpacket_siderbar, parent, false);
    if (attachToParent) {
      // parent.addView throws NullPointerException if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessEnhancedRedpacketSiderbarBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Searching stops at the first null; if rvSideBar is missing, tvExitGame is never looked up.
    missingId: {
      id = R.id.rvSideBar;
      RecyclerView rvSideBar = rootView.findViewById(id);
      if (rvSideBar == null) {
        break missingId;
      }

      id = R.id.tvExitGame;
      TextView tvExitGame = rootView.findViewById(id);
      if (tvExitGame == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a LinearLayout.
      return new WanGameBusinessEnhancedRedpacketSiderbarBinding((LinearLayout) rootView, rvSideBar, tvExitGame);
    }
    // id names the failed lookup, so the message carries that view's resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
