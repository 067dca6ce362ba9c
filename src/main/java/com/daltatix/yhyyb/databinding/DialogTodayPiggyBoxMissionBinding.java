/*
 * Binds the dialog_today_piggy_box_mission layout, holding eleven child views under a FrameLayout
 * root. These include two ConstraintLayout sections, a custom progress bar and two reward-item
 * widgets. bind resolves every child in declaration order and only then builds the holder, so a
 * returned binding always has every field set. Any missing id aborts with the name of the first
 * one not found. Both inflate overloads end in bind.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.game.bussiness.widget.SimpleHorizontalProgressBar;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem;

import unnamed.StringDecoder;

public final class DialogTodayPiggyBoxMissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * This and clResult are both bound as the androidx ConstraintLayout, so the layout must declare
   * that class or a subclass under these ids.
   */
  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * A custom widget type. findViewById's generic result is cast to it on assignment, so a view of
   * an unrelated type under this id would throw ClassCastException in bind.
   */
  @NonNull
  public final SimpleHorizontalProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final ConstraintLayout clResult;

  /**
   * redBagRequestItem and cashRequestItem share the EnhancedRedPacketRewardItem type and differ
   * only by id.
   */
  @NonNull
  public final EnhancedRedPacketRewardItem redBagRequestItem;

  @NonNull
  public final EnhancedRedPacketRewardItem cashRequestItem;

  @NonNull
  public final ImageView ivRequestBtn;

  @NonNull
  public final TextView tvRequestBtn;

  /**
   * Private, so instances come only from bind, which guarantees that every argument was found.
   */
  private DialogTodayPiggyBoxMissionBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull ConstraintLayout clDetail, @NonNull TextView tvSubTitle, @NonNull SimpleHorizontalProgressBar progressBar, @NonNull TextView tvProgress, @NonNull ImageView ivOpen, @NonNull ConstraintLayout clResult, @NonNull EnhancedRedPacketRewardItem redBagRequestItem, @NonNull EnhancedRedPacketRewardItem cashRequestItem, @NonNull ImageView ivRequestBtn, @NonNull TextView tvRequestBtn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.clDetail = clDetail;
    this.tvSubTitle = tvSubTitle;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.ivOpen = ivOpen;
    this.clResult = clResult;
    this.redBagRequestItem = redBagRequestItem;
    this.cashRequestItem = cashRequestItem;
    this.ivRequestBtn = ivRequestBtn;
    this.tvRequestBtn = tvRequestBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTodayPiggyBoxMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTodayPiggyBoxMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout_ attributes be resolved
    // from that parent's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_today_piggy_box_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTodayPiggyBoxMissionBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // When a lookup returns null, break leaves this block with id still holding the failed id;
    // only the final return exits normally. Example: if clDetail is absent, ivClose has already
    // been found, id equals R.id.clDetail, and the exception names that resource.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.clDetail;
      ConstraintLayout clDetail = rootView.findViewById(id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SimpleHorizontalProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.clResult;
      ConstraintLayout clResult = rootView.findViewById(id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.redBagRequestItem;
      EnhancedRedPacketRewardItem redBagRequestItem = rootView.findViewById(id);
      if (redBagRequestItem == null) {
        break missingId;
      }

      id = R.id.cashRequestItem;
      EnhancedRedPacketRewardItem cashRequestItem = rootView.findViewById(id);
      if (cashRequestItem == null) {
        break missingId;
      }

      id = R.id.ivRequestBtn;
      ImageView ivRequestBtn = rootView.findViewById(id);
      if (ivRequestBtn == null) {
        break missingId;
      }

      id = R.id.tvRequestBtn;
      TextView tvRequestBtn = rootView.findViewById(id);
      if (tvRequestBtn == null) {
        break missingId;
      }

      return new DialogTodayPiggyBoxMissionBinding((FrameLayout) rootView, ivClose, clDetail, tvSubTitle, progressBar, tvProgress, ivOpen, clResult, redBagRequestItem, cashRequestItem, ivRequestBtn, tvRequestBtn);
    }
    // getResourceName yields the full package:type/entry name of id. It is appended to the decoded
    // prefix to form the exception message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
