/*
 * Binds the item_guilds_apply_audit_result layout, a LinearLayout root with three required
 * children, into one object with final fields. Both inflate overloads end in bind, which checks
 * the children in order and either builds the instance or throws.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class ItemGuildsApplyAuditResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so its lookup succeeds whatever widget carries this id.
   */
  @NonNull
  public final View vPoint;

  @NonNull
  public final TextView tvGuildsName;

  @NonNull
  public final TextView tvStatus;

  private ItemGuildsApplyAuditResultBinding(@NonNull LinearLayout rootView, @NonNull View vPoint, @NonNull TextView tvGuildsName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.vPoint = vPoint;
    this.tvGuildsName = tvGuildsName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuildsApplyAuditResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuildsApplyAuditResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root, not the parent. A non-null
    // parent still supplies layout params, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_guilds_apply_audit_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuildsApplyAuditResultBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // With vPoint present and tvGuildsName absent, the break leaves id at R.id.tvGuildsName and
    // tvStatus is never looked up.
    missingId: {
      id = R.id.vPoint;
      View vPoint = rootView.findViewById(id);
      if (vPoint == null) {
        break missingId;
      }

      id = R.id.tvGuildsName;
      TextView tvGuildsName = rootView.findViewById(id);
      if (tvGuildsName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemGuildsApplyAuditResultBinding((LinearLayout) rootView, vPoint, tvGuildsName, tvStatus);
    }
    // The message joins the decoder's result with the missing view's full resource name and is
    // thrown as NullPointerException.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
