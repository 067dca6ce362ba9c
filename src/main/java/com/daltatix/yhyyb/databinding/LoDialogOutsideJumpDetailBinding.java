/*
 * Holds typed references for a dialog layout with a LinearLayout root. It shows a game's icon,
 * name and subtitle, a close button, a RecyclerView list and an OutsideJumpDownloadProgressView.
 * Both inflate overloads inflate the layout and then call bind. bind resolves each child by id in
 * a fixed order and builds the binding. If any child is missing, bind throws a
 * NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.game_list_v2.more.OutsideJumpDownloadProgressView;

import unnamed.StringDecoder;

public final class LoDialogOutsideJumpDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGameSubTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final OutsideJumpDownloadProgressView downloadProgressView;

  private LoDialogOutsideJumpDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGameIcon, @NonNull TextView tvGameName, @NonNull TextView tvGameSubTitle, @NonNull ImageView ivClose, @NonNull RecyclerView rvList, @NonNull OutsideJumpDownloadProgressView downloadProgressView) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.tvGameName = tvGameName;
    this.tvGameSubTitle = tvGameSubTitle;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.downloadProgressView = downloadProgressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so a dialog can later set this root as its content itself.
   */
  @NonNull
  public static LoDialogOutsideJumpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoDialogOutsideJumpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from parent
    // without adding the view. The add below is then the single place where attaching happens.
    View root = inflater.inflate(R.layout.lo_dialog_outside_jump_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoDialogOutsideJumpDetailBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Lookups go from the header views through ivClose and rvList to downloadProgressView. For
    // example, if rvList is missing, id is left on rvList and downloadProgressView is never
    // searched.
    missingId: {
      id = R.id.ivGameIcon;
      ImageView ivGameIcon = rootView.findViewById(id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvGameSubTitle;
      TextView tvGameSubTitle = rootView.findViewById(id);
      if (tvGameSubTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.downloadProgressView;
      // findViewById returns whatever view carries this id. If that view is not an
      // OutsideJumpDownloadProgressView, the implicit cast throws ClassCastException rather than
      // the NullPointerException path.
      OutsideJumpDownloadProgressView downloadProgressView = rootView.findViewById(id);
      if (downloadProgressView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LoDialogOutsideJumpDetailBinding((LinearLayout) rootView, ivGameIcon, tvGameName, tvGameSubTitle, ivClose, rvList, downloadProgressView);
    }
    // The message is a StringDecoder prefix plus the resource name of the id that failed.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
