/*
 * Binds a frame-rooted dialog layout with level, time, best and rank texts, plus two button rows:
 * a reset row with continue and reset texts and a confirm row with cancel and confirm texts. The
 * inflate overloads load the layout and pass its root to bind. bind resolves all ten children by
 * id in field order and builds the binding only when every one exists. Which row is shown is left
 * to callers; the class only holds the references.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogSpeedPass1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvBest;

  @NonNull
  public final TextView tvRank;

  /**
   * Declared LinearLayout despite its prefix, so the view with this id must be a LinearLayout or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clReset;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvReset;

  /**
   * Same rule as clReset: the view with this id must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout clConfirm;

  @NonNull
  public final TextView tvConfirmCancel;

  @NonNull
  public final TextView tvConfirmConfirm;

  /**
   * Private; bind calls it only after all ten lookups have returned non-null views.
   */
  private WanGameBusinessDialogSpeedPass1Binding(@NonNull FrameLayout rootView, @NonNull TextView tvLevel, @NonNull TextView tvTime, @NonNull TextView tvBest, @NonNull TextView tvRank, @NonNull LinearLayout clReset, @NonNull TextView tvContinue, @NonNull TextView tvReset, @NonNull LinearLayout clConfirm, @NonNull TextView tvConfirmCancel, @NonNull TextView tvConfirmConfirm) {
    this.rootView = rootView;
    this.tvLevel = tvLevel;
    this.tvTime = tvTime;
    this.tvBest = tvBest;
    this.tvRank = tvRank;
    this.clReset = clReset;
    this.tvContinue = tvContinue;
    this.tvReset = tvReset;
    this.clConfirm = clConfirm;
    this.tvConfirmCancel = tvConfirmCancel;
    this.tvConfirmConfirm = tvConfirmConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogSpeedPass1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogSpeedPass1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_speed_pass_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException when the root
   * or a child has an unexpected type.
   */
  @NonNull
  public static WanGameBusinessDialogSpeedPass1Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // A break jumps past the return with id left at the failing lookup; for example, if
    // tvConfirmCancel is absent, the first eight lookups succeed and the error names
    // R.id.tvConfirmCancel.
    missingId: {
      id = R.id.tvLevel;
      // findViewById searches the whole subtree under rootView, so lookup order affects only which
      // missing id is reported.
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvBest;
      TextView tvBest = rootView.findViewById(id);
      if (tvBest == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.clReset;
      LinearLayout clReset = rootView.findViewById(id);
      if (clReset == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.clConfirm;
      LinearLayout clConfirm = rootView.findViewById(id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.tvConfirmCancel;
      TextView tvConfirmCancel = rootView.findViewById(id);
      if (tvConfirmCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirmConfirm;
      TextView tvConfirmConfirm = rootView.findViewById(id);
      if (tvConfirmConfirm == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast requires the layout's root to be a
      // FrameLayout.
      return new WanGameBusinessDialogSpeedPass1Binding((FrameLayout) rootView, tvLevel, tvTime, tvBest, tvRank, clReset, tvContinue, tvReset, clConfirm, tvConfirmCancel, tvConfirmConfirm);
    }
    // getResourceName turns the failing id into its full resource name, which is appended to the
    // decoded prefix to form the message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
