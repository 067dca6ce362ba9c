/*
 * Binds the first props scene dialog layout, a FrameLayout root exposing a request set and a
 * receive set of views. Each set has its own ConstraintLayout, two CPropsItemBinding items, and
 * text and button views, and a GamePropsHighlightTips view is also exposed. bind resolves fourteen
 * ids in field order, binds each included item as soon as its root is found, and constructs this
 * binding only after every lookup has succeeded.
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

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.props.GamePropsHighlightTips;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogPropsScene1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRequest;

  @NonNull
  public final ImageView ivRequestClose;

  @NonNull
  public final TextView tvRequestTitle;

  /**
   * A nested binding for the item found under redBagRequestItem; that item's own child views are
   * reached through it, not through this class.
   */
  @NonNull
  public final CPropsItemBinding redBagRequestItem;

  @NonNull
  public final CPropsItemBinding propsRequestItem;

  @NonNull
  public final ImageView ivRequestBtn;

  @NonNull
  public final TextView tvRequestBtn;

  @NonNull
  public final ConstraintLayout clReceive;

  @NonNull
  public final CPropsItemBinding redBagReceiveItem;

  @NonNull
  public final CPropsItemBinding propsReceiveItem;

  @NonNull
  public final TextView tvReceiveTips;

  @NonNull
  public final ImageView ivReceiveBtn;

  @NonNull
  public final TextView tvReceiveBtn;

  @NonNull
  public final GamePropsHighlightTips gamePropsHighlightTips;

  private WanGameBusinessDialogPropsScene1Binding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRequest, @NonNull ImageView ivRequestClose, @NonNull TextView tvRequestTitle, @NonNull CPropsItemBinding redBagRequestItem, @NonNull CPropsItemBinding propsRequestItem, @NonNull ImageView ivRequestBtn, @NonNull TextView tvRequestBtn, @NonNull ConstraintLayout clReceive, @NonNull CPropsItemBinding redBagReceiveItem, @NonNull CPropsItemBinding propsReceiveItem, @NonNull TextView tvReceiveTips, @NonNull ImageView ivReceiveBtn, @NonNull TextView tvReceiveBtn, @NonNull GamePropsHighlightTips gamePropsHighlightTips) {
    this.rootView = rootView;
    this.clRequest = clRequest;
    this.ivRequestClose = ivRequestClose;
    this.tvRequestTitle = tvRequestTitle;
    this.redBagRequestItem = redBagRequestItem;
    this.propsRequestItem = propsRequestItem;
    this.ivRequestBtn = ivRequestBtn;
    this.tvRequestBtn = tvRequestBtn;
    this.clReceive = clReceive;
    this.redBagReceiveItem = redBagReceiveItem;
    this.propsReceiveItem = propsReceiveItem;
    this.tvReceiveTips = tvReceiveTips;
    this.ivReceiveBtn = ivReceiveBtn;
    this.tvReceiveBtn = tvReceiveBtn;
    this.gamePropsHighlightTips = gamePropsHighlightTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogPropsScene1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogPropsScene1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the returned view is the layout root that bind
    // casts to FrameLayout.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_props_scene_1, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogPropsScene1Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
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

      id = R.id.tvRequestTitle;
      TextView tvRequestTitle = rootView.findViewById(id);
      if (tvRequestTitle == null) {
        break missingId;
      }

      id = R.id.redBagRequestItem;
      // Fetched as a plain View because it is the root of an included item. A null here reports
      // redBagRequestItem as missing before any nested binding is attempted.
      View redBagRequestItemView = rootView.findViewById(id);
      if (redBagRequestItemView == null) {
        break missingId;
      }
      // Any exception from CPropsItemBinding.bind propagates straight out of this method, outside
      // the missingId path below.
      CPropsItemBinding redBagRequestItem = CPropsItemBinding.bind(redBagRequestItemView);

      id = R.id.propsRequestItem;
      View propsRequestItemView = rootView.findViewById(id);
      if (propsRequestItemView == null) {
        break missingId;
      }
      // Uses the same two-step lookup-then-bind for the request-side props item.
      CPropsItemBinding propsRequestItem = CPropsItemBinding.bind(propsRequestItemView);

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

      // Lookups for the receive set begin here, so if clReceive is absent, no receive item has
      // been bound yet.
      id = R.id.clReceive;
      ConstraintLayout clReceive = rootView.findViewById(id);
      if (clReceive == null) {
        break missingId;
      }

      id = R.id.redBagReceiveItem;
      View redBagReceiveItemView = rootView.findViewById(id);
      if (redBagReceiveItemView == null) {
        break missingId;
      }
      // The receive-side red bag item is bound only after its root was found, just like the
      // request items.
      CPropsItemBinding redBagReceiveItem = CPropsItemBinding.bind(redBagReceiveItemView);

      id = R.id.propsReceiveItem;
      View propsReceiveItemView = rootView.findViewById(id);
      if (propsReceiveItemView == null) {
        break missingId;
      }
      CPropsItemBinding propsReceiveItem = CPropsItemBinding.bind(propsReceiveItemView);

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

      id = R.id.gamePropsHighlightTips;
      // GamePropsHighlightTips is the last lookup, so it is reported only when all thirteen
      // earlier ids resolved.
      GamePropsHighlightTips gamePropsHighlightTips = rootView.findViewById(id);
      if (gamePropsHighlightTips == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root, and the four nested bindings are passed in alongside
      // the plain views.
      return new WanGameBusinessDialogPropsScene1Binding((FrameLayout) rootView, clRequest, ivRequestClose, tvRequestTitle, redBagRequestItem, propsRequestItem, ivRequestBtn, tvRequestBtn, clReceive, redBagReceiveItem, propsReceiveItem, tvReceiveTips, ivReceiveBtn, tvReceiveBtn, gamePropsHighlightTips);
    }
    // id names whichever of the fourteen lookups came back null, and that includes the included
    // items' root ids.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
