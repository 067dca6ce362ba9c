/*
 * Binds the app update dialog layout, whose root is a FrameLayout, to eight typed child fields,
 * including a download progress view of type OutsideJumpDownloadProgressView. inflate builds
 * dialog_app_update and always goes through bind. bind checks all eight ids in field order and
 * throws, naming the first absent one, rather than returning a partial object. Callers read the
 * public final fields directly, and getRoot returns the root to use as the dialog content.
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
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.game_list_v2.more.OutsideJumpDownloadProgressView;

import unnamed.StringDecoder;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvUpdateInfo;

  @NonNull
  public final TextView tvForceUpdate;

  @NonNull
  public final FrameLayout flOptionalUpdate;

  @NonNull
  public final TextView tvOptionalSkip;

  @NonNull
  public final TextView tvOptionalUpdate;

  @NonNull
  public final OutsideJumpDownloadProgressView pbDownload;

  private DialogAppUpdateBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvVersionName, @NonNull TextView tvUpdateInfo, @NonNull TextView tvForceUpdate, @NonNull FrameLayout flOptionalUpdate, @NonNull TextView tvOptionalSkip, @NonNull TextView tvOptionalUpdate, @NonNull OutsideJumpDownloadProgressView pbDownload) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvVersionName = tvVersionName;
    this.tvUpdateInfo = tvUpdateInfo;
    this.tvForceUpdate = tvForceUpdate;
    this.flOptionalUpdate = flOptionalUpdate;
    this.tvOptionalSkip = tvOptionalSkip;
    this.tvOptionalUpdate = tvOptionalUpdate;
    this.pbDownload = pbDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root stays detached and gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent. The parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tvUpdateInfo;
      TextView tvUpdateInfo = rootView.findViewById(id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tvForceUpdate;
      // Worked case: if the layout lacks tvForceUpdate, the three lookups before it succeed. id is
      // left at R.id.tvForceUpdate, and the break skips to the throw, which names that view.
      TextView tvForceUpdate = rootView.findViewById(id);
      if (tvForceUpdate == null) {
        break missingId;
      }

      id = R.id.flOptionalUpdate;
      // The generic findViewById casts to the declared type at this assignment. A view of another
      // class under this id therefore fails with ClassCastException, not with the missing-id
      // message.
      FrameLayout flOptionalUpdate = rootView.findViewById(id);
      if (flOptionalUpdate == null) {
        break missingId;
      }

      id = R.id.tvOptionalSkip;
      TextView tvOptionalSkip = rootView.findViewById(id);
      if (tvOptionalSkip == null) {
        break missingId;
      }

      id = R.id.tvOptionalUpdate;
      TextView tvOptionalUpdate = rootView.findViewById(id);
      if (tvOptionalUpdate == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      OutsideJumpDownloadProgressView pbDownload = rootView.findViewById(id);
      if (pbDownload == null) {
        break missingId;
      }

      // The cast is not checked: the tree's root must itself be a FrameLayout.
      return new DialogAppUpdateBinding((FrameLayout) rootView, ivClose, tvVersionName, tvUpdateInfo, tvForceUpdate, flOptionalUpdate, tvOptionalSkip, tvOptionalUpdate, pbDownload);
    }
    // The message is StringDecoder's output for the literal joined to the missing id's full
    // resource name, in package:type/entry form.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
