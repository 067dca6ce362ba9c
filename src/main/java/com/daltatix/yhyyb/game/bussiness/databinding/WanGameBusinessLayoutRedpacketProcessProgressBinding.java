/*
 * Binds the eleven named child views of the wan_game_business_layout_redpacket_process_progress
 * layout. The layout is inflated directly into a caller-supplied parent rather than built as a
 * standalone view. inflate adds the layout's contents to parent and then binds against parent
 * itself, so getRoot returns that parent and every lookup searches the parent's whole subtree.
 * bind checks the ids in declaration order and throws on the first one it cannot find, so an
 * existing binding never holds a null field.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.SimpleHorizontalProgressBar;

import unnamed.StringDecoder;

public final class WanGameBusinessLayoutRedpacketProcessProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clMorph;

  @NonNull
  public final View vRedPacket;

  @NonNull
  public final View v1;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final SimpleHorizontalProgressBar pbLevel;

  @NonNull
  public final TextView tvUpgradeAddReward;

  @NonNull
  public final TextView tvFinishedAllTaskTips;

  @NonNull
  public final LinearLayout llBottomTips;

  @NonNull
  public final TextView tvBottomTips;

  @NonNull
  public final TextView tvBottomTips2;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private WanGameBusinessLayoutRedpacketProcessProgressBinding(@NonNull View rootView, @NonNull ConstraintLayout clMorph, @NonNull View vRedPacket, @NonNull View v1, @NonNull TextView tvMoney, @NonNull TextView tvTips1, @NonNull SimpleHorizontalProgressBar pbLevel, @NonNull TextView tvUpgradeAddReward, @NonNull TextView tvFinishedAllTaskTips, @NonNull LinearLayout llBottomTips, @NonNull TextView tvBottomTips, @NonNull TextView tvBottomTips2) {
    this.rootView = rootView;
    this.clMorph = clMorph;
    this.vRedPacket = vRedPacket;
    this.v1 = v1;
    this.tvMoney = tvMoney;
    this.tvTips1 = tvTips1;
    this.pbLevel = pbLevel;
    this.tvUpgradeAddReward = tvUpgradeAddReward;
    this.tvFinishedAllTaskTips = tvFinishedAllTaskTips;
    this.llBottomTips = llBottomTips;
    this.tvBottomTips = tvBottomTips;
    this.tvBottomTips2 = tvBottomTips2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessLayoutRedpacketProcessProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is required because the layout's contents are added straight into it. This
    // explicit check throws before inflation when a caller ignores the annotation, for example
    // Java code passing null.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // With a non-null root and no attach flag, inflation attaches the inflated views to parent, so
    // no addView is needed. The returned view is ignored in favour of parent.
    inflater.inflate(R.layout.wan_game_business_layout_redpacket_process_progress, parent);
    // Binding against parent means findViewById searches all of parent. If another view in parent
    // shares one of these ids and comes first in the tree, that view is the one bound.
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutRedpacketProcessProgressBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // clMorph is checked first, so its name is the one reported when the layout's contents are
      // absent altogether.
      id = R.id.clMorph;
      ConstraintLayout clMorph = rootView.findViewById(id);
      if (clMorph == null) {
        break missingId;
      }

      id = R.id.vRedPacket;
      View vRedPacket = rootView.findViewById(id);
      if (vRedPacket == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvTips1;
      TextView tvTips1 = rootView.findViewById(id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.pbLevel;
      SimpleHorizontalProgressBar pbLevel = rootView.findViewById(id);
      if (pbLevel == null) {
        break missingId;
      }

      id = R.id.tvUpgradeAddReward;
      TextView tvUpgradeAddReward = rootView.findViewById(id);
      if (tvUpgradeAddReward == null) {
        break missingId;
      }

      id = R.id.tvFinishedAllTaskTips;
      TextView tvFinishedAllTaskTips = rootView.findViewById(id);
      if (tvFinishedAllTaskTips == null) {
        break missingId;
      }

      id = R.id.llBottomTips;
      LinearLayout llBottomTips = rootView.findViewById(id);
      if (llBottomTips == null) {
        break missingId;
      }

      id = R.id.tvBottomTips;
      TextView tvBottomTips = rootView.findViewById(id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tvBottomTips2;
      TextView tvBottomTips2 = rootView.findViewById(id);
      if (tvBottomTips2 == null) {
        break missingId;
      }

      // Any View is accepted as the root, since the root here is the parent the layout was
      // inflated into, not a view from the layout itself.
      return new WanGameBusinessLayoutRedpacketProcessProgressBinding((View) rootView, clMorph, vRedPacket, v1, tvMoney, tvTips1, pbLevel, tvUpgradeAddReward, tvFinishedAllTaskTips, llBottomTips, tvBottomTips, tvBottomTips2);
    }
    // id still holds the failing lookup. Its resource name, resolved through rootView's resources,
    // is appended to the result of StringDecoder.decode and thrown as the message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
