/*
 * Binds a frame-rooted layout with two groups of children: a red packet group with a logo, game
 * name, money and confirm views, and a result group with its own game name, money, two confirm
 * texts and a video-double row. The inflate overloads load the layout and pass the root to bind.
 * bind resolves all twelve children by id in field order and builds the binding only if every one
 * is present. Which group is visible is not decided here; this class only holds the references.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessDialogRedpacketProcess4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by id from the root, so this class does not fix where the view sits in the
   * hierarchy.
   */
  @NonNull
  public final ConstraintLayout clRedPacket;

  @NonNull
  public final ImageView ivGameLogo;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final ImageView ivConfirm;

  /**
   * Declared as LinearLayout despite its prefix; the view with this id must be a LinearLayout or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clResult;

  /**
   * A separate view from tvGameName, with its own id; bind resolves the two independently.
   */
  @NonNull
  public final TextView tvResultGameName;

  @NonNull
  public final TextView tvResultMoney;

  @NonNull
  public final TextView tvResultConfirm;

  @NonNull
  public final LinearLayout llResultVideoDouble;

  @NonNull
  public final TextView tvResultVideoDouble;

  @NonNull
  public final TextView tvResultConfirm2;

  /**
   * Private; only bind constructs instances, after all twelve lookups have succeeded.
   */
  private WanGameBusinessDialogRedpacketProcess4Binding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRedPacket, @NonNull ImageView ivGameLogo, @NonNull TextView tvGameName, @NonNull TextView tvMoney, @NonNull ImageView ivConfirm, @NonNull LinearLayout clResult, @NonNull TextView tvResultGameName, @NonNull TextView tvResultMoney, @NonNull TextView tvResultConfirm, @NonNull LinearLayout llResultVideoDouble, @NonNull TextView tvResultVideoDouble, @NonNull TextView tvResultConfirm2) {
    this.rootView = rootView;
    this.clRedPacket = clRedPacket;
    this.ivGameLogo = ivGameLogo;
    this.tvGameName = tvGameName;
    this.tvMoney = tvMoney;
    this.ivConfirm = ivConfirm;
    this.clResult = clResult;
    this.tvResultGameName = tvResultGameName;
    this.tvResultMoney = tvResultMoney;
    this.tvResultConfirm = tvResultConfirm;
    this.llResultVideoDouble = llResultVideoDouble;
    this.tvResultVideoDouble = tvResultVideoDouble;
    this.tvResultConfirm2 = tvResultConfirm2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogRedpacketProcess4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no LayoutParams come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogRedpacketProcess4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes LayoutParams here; when attachToParent is true, addView needs it
    // to be non-null.
    View root = inflater.inflate(R.layout.wan_game_business_dialog_redpacket_process_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing id, or ClassCastException when the root or a
   * child has a different type than its field.
   */
  @NonNull
  public static WanGameBusinessDialogRedpacketProcess4Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // A null lookup breaks out with id left at that view; for example, if llResultVideoDouble is
    // missing, the first nine lookups succeed and the error names R.id.llResultVideoDouble.
    missingId: {
      id = R.id.clRedPacket;
      ConstraintLayout clRedPacket = rootView.findViewById(id);
      if (clRedPacket == null) {
        break missingId;
      }

      id = R.id.ivGameLogo;
      ImageView ivGameLogo = rootView.findViewById(id);
      if (ivGameLogo == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.clResult;
      // findViewById is generic, so assigning to LinearLayout adds a checked cast that fails if
      // the layout uses a different view type for this id.
      LinearLayout clResult = rootView.findViewById(id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.tvResultGameName;
      TextView tvResultGameName = rootView.findViewById(id);
      if (tvResultGameName == null) {
        break missingId;
      }

      id = R.id.tvResultMoney;
      TextView tvResultMoney = rootView.findViewById(id);
      if (tvResultMoney == null) {
        break missingId;
      }

      id = R.id.tvResultConfirm;
      TextView tvResultConfirm = rootView.findViewById(id);
      if (tvResultConfirm == null) {
        break missingId;
      }

      id = R.id.llResultVideoDouble;
      LinearLayout llResultVideoDouble = rootView.findViewById(id);
      if (llResultVideoDouble == null) {
        break missingId;
      }

      id = R.id.tvResultVideoDouble;
      TextView tvResultVideoDouble = rootView.findViewById(id);
      if (tvResultVideoDouble == null) {
        break missingId;
      }

      id = R.id.tvResultConfirm2;
      TextView tvResultConfirm2 = rootView.findViewById(id);
      if (tvResultConfirm2 == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; the cast requires a FrameLayout root.
      return new WanGameBusinessDialogRedpacketProcess4Binding((FrameLayout) rootView, clRedPacket, ivGameLogo, tvGameName, tvMoney, ivConfirm, clResult, tvResultGameName, tvResultMoney, tvResultConfirm, llResultVideoDouble, tvResultVideoDouble, tvResultConfirm2);
    }
    // Builds the message from the decoded prefix and the resource name of the id that was not
    // found.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
