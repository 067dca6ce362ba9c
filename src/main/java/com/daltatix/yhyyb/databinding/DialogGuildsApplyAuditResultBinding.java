/*
 * Binds the dialog_guilds_apply_audit_result layout to typed fields under a ConstraintLayout root:
 * two images, a plain View, a title text, a RecyclerView and a text. The inflate overloads create
 * the tree and delegate to bind. bind locates the six children in declaration order, so the
 * reported missing id is always the earliest one in that order. The returned object only stores
 * references and adds no behaviour.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class DialogGuildsApplyAuditResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final View v2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final ImageView ivClose;

  private DialogGuildsApplyAuditResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1, @NonNull View v2, @NonNull TextView tvTitle, @NonNull RecyclerView rvList, @NonNull TextView tvGo, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.v2 = v2;
    this.tvTitle = tvTitle;
    this.rvList = rvList;
    this.tvGo = tvGo;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuildsApplyAuditResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuildsApplyAuditResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is built without attaching; addView then attaches it only on request, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_guilds_apply_audit_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuildsApplyAuditResultBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Each step records the id first, then breaks out if the lookup returns null, leaving that
      // id for the error message.
      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.v2;
      // Typed as View, so any widget class carrying this id satisfies the lookup.
      View v2 = rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextView tvGo = rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // Every child was found at this point; the root cast still throws if the layout root is not
      // a ConstraintLayout.
      return new DialogGuildsApplyAuditResultBinding((ConstraintLayout) rootView, iv1, v2, tvTitle, rvList, tvGo, ivClose);
    }
    // The message joins the decoded prefix to the resource name of the first missing id, e.g.
    // rvList when the title exists but the list does not.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
