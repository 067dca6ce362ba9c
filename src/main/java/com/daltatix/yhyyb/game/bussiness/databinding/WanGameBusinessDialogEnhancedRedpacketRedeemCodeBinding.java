/*
 * Binds fifteen child views of layout wan_game_business_dialog_enhanced_redpacket_redeem_code over
 * a FrameLayout root: an input area, result and request widgets, an animation view and a banner
 * container. Both inflate overloads inflate the layout and pass the root to bind, the only code
 * that builds an instance. bind resolves the ids in field order and aborts at the first one
 * missing. A returned instance therefore always holds every view, whichever of these groups the
 * caller is currently showing.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ConstraintLayout, so the layout must use that class or a subclass for this id, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clRedeem;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as EditText, so callers can read and edit its text without casting.
   */
  @NonNull
  public final EditText etRedeem;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView go2QQ;

  @NonNull
  public final FrameLayout flResult;

  @NonNull
  public final LottieAnimationView lottieAnimView;

  /**
   * Despite its prefix, this field is a LinearLayout. bind casts the view to LinearLayout, so the
   * layout must declare a LinearLayout or subclass here.
   */
  @NonNull
  public final LinearLayout clResult;

  @NonNull
  public final EnhancedRedPacketRewardItem redBagRequestItem;

  @NonNull
  public final EnhancedRedPacketRewardItem cashRequestItem;

  @NonNull
  public final ImageView ivRequestBtn;

  @NonNull
  public final TextView tvRequestBtn;

  @NonNull
  public final ImageView ivRequestVideo;

  @NonNull
  public final TextView tvJust;

  /**
   * Typed as a FrameLayout, so callers can add or remove child views in it directly.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  private WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRedeem, @NonNull ImageView ivClose, @NonNull EditText etRedeem, @NonNull TextView tvConfirm, @NonNull TextView go2QQ, @NonNull FrameLayout flResult, @NonNull LottieAnimationView lottieAnimView, @NonNull LinearLayout clResult, @NonNull EnhancedRedPacketRewardItem redBagRequestItem, @NonNull EnhancedRedPacketRewardItem cashRequestItem, @NonNull ImageView ivRequestBtn, @NonNull TextView tvRequestBtn, @NonNull ImageView ivRequestVideo, @NonNull TextView tvJust, @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.clRedeem = clRedeem;
    this.ivClose = ivClose;
    this.etRedeem = etRedeem;
    this.tvConfirm = tvConfirm;
    this.go2QQ = go2QQ;
    this.flResult = flResult;
    this.lottieAnimView = lottieAnimView;
    this.clResult = clResult;
    this.redBagRequestItem = redBagRequestItem;
    this.cashRequestItem = cashRequestItem;
    this.ivRequestBtn = ivRequestBtn;
    this.tvRequestBtn = tvRequestBtn;
    this.ivRequestVideo = ivRequestVideo;
    this.tvJust = tvJust;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and its layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView just below, so parent must be non-null
    // whenever the flag is true.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_redeem_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.clRedeem;
      ConstraintLayout clRedeem = rootView.findViewById(id);
      if (clRedeem == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.etRedeem;
      EditText etRedeem = rootView.findViewById(id);
      if (etRedeem == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.go2QQ;
      TextView go2QQ = rootView.findViewById(id);
      if (go2QQ == null) {
        break missingId;
      }

      id = R.id.flResult;
      FrameLayout flResult = rootView.findViewById(id);
      if (flResult == null) {
        break missingId;
      }

      id = R.id.lottieAnimView;
      // findViewById searches all descendants of the root. This view is found even when it sits
      // inside flResult or another nested container.
      LottieAnimationView lottieAnimView = rootView.findViewById(id);
      if (lottieAnimView == null) {
        break missingId;
      }

      id = R.id.clResult;
      LinearLayout clResult = rootView.findViewById(id);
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

      id = R.id.ivRequestVideo;
      ImageView ivRequestVideo = rootView.findViewById(id);
      if (ivRequestVideo == null) {
        break missingId;
      }

      id = R.id.tvJust;
      TextView tvJust = rootView.findViewById(id);
      if (tvJust == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      // All fifteen lookups have succeeded by this point. Only the unchecked cast of the root can
      // still fail, with ClassCastException if the root is not a FrameLayout.
      return new WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding((FrameLayout) rootView, clRedeem, ivClose, etRedeem, tvConfirm, go2QQ, flResult, lottieAnimView, clResult, redBagRequestItem, cashRequestItem, ivRequestBtn, tvRequestBtn, ivRequestVideo, tvJust, bannerContainer);
    }
    // id is the first id that failed. For example, if the first seven views resolve but
    // R.id.clResult does not, the message names clResult and the seven later lookups never run.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
