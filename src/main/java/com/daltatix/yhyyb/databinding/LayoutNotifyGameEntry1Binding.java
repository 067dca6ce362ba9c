/*
 * Binds a LinearLayout holding three game entries, each made of a logo image, a name text and a
 * red-packet text. The inflate overloads follow the detached-then-optionally-attached pattern and
 * finish in bind. bind resolves all nine ids entry by entry and stops at the first one missing
 * with a NullPointerException naming it. An incomplete layout never yields a partial binding.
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

public final class LayoutNotifyGameEntry1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Entry one is ivGameLogo1, tvGameName1 and tvGameRedPacket.
   */
  @NonNull
  public final ImageView ivGameLogo1;

  @NonNull
  public final TextView tvGameName1;

  /**
   * The first entry's red-packet field has no numeric suffix, while the second and third use 2 and
   * 3.
   */
  @NonNull
  public final TextView tvGameRedPacket;

  /**
   * Entry two is ivGameLogo2, tvGameName2 and tvGameRedPacket2.
   */
  @NonNull
  public final ImageView ivGameLogo2;

  @NonNull
  public final TextView tvGameName2;

  @NonNull
  public final TextView tvGameRedPacket2;

  /**
   * Entry three is ivGameLogo3, tvGameName3 and tvGameRedPacket3.
   */
  @NonNull
  public final ImageView ivGameLogo3;

  @NonNull
  public final TextView tvGameName3;

  @NonNull
  public final TextView tvGameRedPacket3;

  private LayoutNotifyGameEntry1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivGameLogo1, @NonNull TextView tvGameName1, @NonNull TextView tvGameRedPacket, @NonNull ImageView ivGameLogo2, @NonNull TextView tvGameName2, @NonNull TextView tvGameRedPacket2, @NonNull ImageView ivGameLogo3, @NonNull TextView tvGameName3, @NonNull TextView tvGameRedPacket3) {
    this.rootView = rootView;
    this.ivGameLogo1 = ivGameLogo1;
    this.tvGameName1 = tvGameName1;
    this.tvGameRedPacket = tvGameRedPacket;
    this.ivGameLogo2 = ivGameLogo2;
    this.tvGameName2 = tvGameName2;
    this.tvGameRedPacket2 = tvGameRedPacket2;
    this.ivGameLogo3 = ivGameLogo3;
    this.tvGameName3 = tvGameName3;
    this.tvGameRedPacket3 = tvGameRedPacket3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotifyGameEntry1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotifyGameEntry1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_notify_game_entry_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotifyGameEntry1Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Ids are checked entry by entry: logo, name, then red packet for entry one, then the same
      // for entries two and three. For example, a layout lacking only tvGameName3 passes seven
      // lookups and fails on the eighth.
      id = R.id.ivGameLogo1;
      ImageView ivGameLogo1 = rootView.findViewById(id);
      if (ivGameLogo1 == null) {
        break missingId;
      }

      id = R.id.tvGameName1;
      TextView tvGameName1 = rootView.findViewById(id);
      if (tvGameName1 == null) {
        break missingId;
      }

      id = R.id.tvGameRedPacket;
      TextView tvGameRedPacket = rootView.findViewById(id);
      if (tvGameRedPacket == null) {
        break missingId;
      }

      id = R.id.ivGameLogo2;
      ImageView ivGameLogo2 = rootView.findViewById(id);
      if (ivGameLogo2 == null) {
        break missingId;
      }

      id = R.id.tvGameName2;
      TextView tvGameName2 = rootView.findViewById(id);
      if (tvGameName2 == null) {
        break missingId;
      }

      id = R.id.tvGameRedPacket2;
      TextView tvGameRedPacket2 = rootView.findViewById(id);
      if (tvGameRedPacket2 == null) {
        break missingId;
      }

      id = R.id.ivGameLogo3;
      ImageView ivGameLogo3 = rootView.findViewById(id);
      if (ivGameLogo3 == null) {
        break missingId;
      }

      id = R.id.tvGameName3;
      TextView tvGameName3 = rootView.findViewById(id);
      if (tvGameName3 == null) {
        break missingId;
      }

      // The last lookup. Reaching the constructor means all nine views exist.
      id = R.id.tvGameRedPacket3;
      TextView tvGameRedPacket3 = rootView.findViewById(id);
      if (tvGameRedPacket3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all ids were found.
      return new LayoutNotifyGameEntry1Binding((LinearLayout) rootView, ivGameLogo1, tvGameName1, tvGameRedPacket, ivGameLogo2, tvGameName2, tvGameRedPacket2, ivGameLogo3, tvGameName3, tvGameRedPacket3);
    }
    // id holds whichever of the nine ids was assigned just before the failing lookup.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
