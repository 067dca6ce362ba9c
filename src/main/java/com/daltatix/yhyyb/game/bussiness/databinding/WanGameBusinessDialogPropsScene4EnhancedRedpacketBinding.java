/*
 * Wraps an inflated dialog layout and exposes each child as a final field: a Lottie animation,
 * request and receive sections, four reward items, buttons and texts, a banner container and a
 * highlight tips view. Both inflate overloads load the layout resource and hand the root to bind;
 * bind can also be called on a view that is already inflated. bind resolves every child by id
 * before it builds the object, so a binding either holds all nineteen views or is never created.
 * Each instance keeps its own views, and no field changes after construction.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem;
import com.daltatix.yhyyb.game.bussiness.widget.props.GamePropsHighlightTips;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is private, so callers reach it only through the ViewBinding
   * interface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimView;

  @NonNull
  public final ConstraintLayout clRequest;

  @NonNull
  public final ImageView ivRequestClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRequestTitle;

  @NonNull
  public final EnhancedRedPacketRewardItem redBagRequestItem;

  /**
   * Four fields share the EnhancedRedPacketRewardItem type and differ only in the id that bind
   * looks up, so each must keep its own id in the layout or the fields would map to the wrong
   * views.
   */
  @NonNull
  public final EnhancedRedPacketRewardItem propsRequestItem;

  @NonNull
  public final ImageView ivRequestBtn;

  @NonNull
  public final ImageView ivRequestAd;

  @NonNull
  public final TextView tvRequestBtn;

  @NonNull
  public final TextView tvJust;

  @NonNull
  public final ConstraintLayout clReceive;

  @NonNull
  public final EnhancedRedPacketRewardItem redBagReceiveItem;

  @NonNull
  public final EnhancedRedPacketRewardItem propsReceiveItem;

  @NonNull
  public final TextView tvReceiveTips;

  @NonNull
  public final ImageView ivReceiveBtn;

  @NonNull
  public final TextView tvReceiveBtn;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final GamePropsHighlightTips gamePropsHighlightTips;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these
   * arguments is null.
   */
  private WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lottieAnimView, @NonNull ConstraintLayout clRequest, @NonNull ImageView ivRequestClose, @NonNull TextView tvTitle, @NonNull TextView tvRequestTitle, @NonNull EnhancedRedPacketRewardItem redBagRequestItem, @NonNull EnhancedRedPacketRewardItem propsRequestItem, @NonNull ImageView ivRequestBtn, @NonNull ImageView ivRequestAd, @NonNull TextView tvRequestBtn, @NonNull TextView tvJust, @NonNull ConstraintLayout clReceive, @NonNull EnhancedRedPacketRewardItem redBagReceiveItem, @NonNull EnhancedRedPacketRewardItem propsReceiveItem, @NonNull TextView tvReceiveTips, @NonNull ImageView ivReceiveBtn, @NonNull TextView tvReceiveBtn, @NonNull FrameLayout bannerContainer, @NonNull GamePropsHighlightTips gamePropsHighlightTips) {
    this.rootView = rootView;
    this.lottieAnimView = lottieAnimView;
    this.clRequest = clRequest;
    this.ivRequestClose = ivRequestClose;
    this.tvTitle = tvTitle;
    this.tvRequestTitle = tvRequestTitle;
    this.redBagRequestItem = redBagRequestItem;
    this.propsRequestItem = propsRequestItem;
    this.ivRequestBtn = ivRequestBtn;
    this.ivRequestAd = ivRequestAd;
    this.tvRequestBtn = tvRequestBtn;
    this.tvJust = tvJust;
    this.clReceive = clReceive;
    this.redBagReceiveItem = redBagReceiveItem;
    this.propsReceiveItem = propsReceiveItem;
    this.tvReceiveTips = tvReceiveTips;
    this.ivReceiveBtn = ivReceiveBtn;
    this.tvReceiveBtn = tvReceiveBtn;
    this.bannerContainer = bannerContainer;
    this.gamePropsHighlightTips = gamePropsHighlightTips;
  }

  /**
   * Returns the same FrameLayout that was passed to bind on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no LayoutParams from a
    // parent; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply LayoutParams during inflation while attaching stays
    // under the attachToParent flag; when that flag is true, parent must not be null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_props_scene_4_enhanced_redpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first child id not found, and ClassCastException if
   * rootView or any found child is not of the declared type.
   */
  @NonNull
  public static WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labelled block, skips the return and leaves id set to
    // the missing view; for example, if only tvRequestBtn is absent, the first nine lookups
    // succeed, id ends as R.id.tvRequestBtn and the error names that resource.
    missingId: {
      id = R.id.lottieAnimView;
      // findViewById searches rootView and all its descendants, so the order of these lookups
      // decides only which missing id is reported, not which views are found.
      LottieAnimationView lottieAnimView = rootView.findViewById(id);
      if (lottieAnimView == null) {
        break missingId;
      }

      id = R.id.clRequest;
      ConstraintLayout clRequest = rootView.findViewById(id);
      if (clRequest == null) {
        break missingId;
      }

      id = R.id.ivRequestClose;
      ImageView ivRequestClose = rootView.findViewById(id);
      if (ivRequestClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvRequestTitle;
      TextView tvRequestTitle = rootView.findViewById(id);
      if (tvRequestTitle == null) {
        break missingId;
      }

      id = R.id.redBagRequestItem;
      EnhancedRedPacketRewardItem redBagRequestItem = rootView.findViewById(id);
      if (redBagRequestItem == null) {
        break missingId;
      }

      id = R.id.propsRequestItem;
      EnhancedRedPacketRewardItem propsRequestItem = rootView.findViewById(id);
      if (propsRequestItem == null) {
        break missingId;
      }

      id = R.id.ivRequestBtn;
      ImageView ivRequestBtn = rootView.findViewById(id);
      if (ivRequestBtn == null) {
        break missingId;
      }

      id = R.id.ivRequestAd;
      ImageView ivRequestAd = rootView.findViewById(id);
      if (ivRequestAd == null) {
        break missingId;
      }

      id = R.id.tvRequestBtn;
      TextView tvRequestBtn = rootView.findViewById(id);
      if (tvRequestBtn == null) {
        break missingId;
      }

      id = R.id.tvJust;
      TextView tvJust = rootView.findViewById(id);
      if (tvJust == null) {
        break missingId;
      }

      id = R.id.clReceive;
      ConstraintLayout clReceive = rootView.findViewById(id);
      if (clReceive == null) {
        break missingId;
      }

      id = R.id.redBagReceiveItem;
      EnhancedRedPacketRewardItem redBagReceiveItem = rootView.findViewById(id);
      if (redBagReceiveItem == null) {
        break missingId;
      }

      id = R.id.propsReceiveItem;
      EnhancedRedPacketRewardItem propsReceiveItem = rootView.findViewById(id);
      if (propsReceiveItem == null) {
        break missingId;
      }

      id = R.id.tvReceiveTips;
      TextView tvReceiveTips = rootView.findViewById(id);
      if (tvReceiveTips == null) {
        break missingId;
      }

      id = R.id.ivReceiveBtn;
      ImageView ivReceiveBtn = rootView.findViewById(id);
      if (ivReceiveBtn == null) {
        break missingId;
      }

      id = R.id.tvReceiveBtn;
      TextView tvReceiveBtn = rootView.findViewById(id);
      if (tvReceiveBtn == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.gamePropsHighlightTips;
      GamePropsHighlightTips gamePropsHighlightTips = rootView.findViewById(id);
      if (gamePropsHighlightTips == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; the cast relies on the layout's
      // root being a FrameLayout.
      return new WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding((FrameLayout) rootView, lottieAnimView, clRequest, ivRequestClose, tvTitle, tvRequestTitle, redBagRequestItem, propsRequestItem, ivRequestBtn, ivRequestAd, tvRequestBtn, tvJust, clReceive, redBagReceiveItem, propsReceiveItem, tvReceiveTips, ivReceiveBtn, tvReceiveBtn, bannerContainer, gamePropsHighlightTips);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, which is appended to the decoded prefix to form the exception
    // message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
