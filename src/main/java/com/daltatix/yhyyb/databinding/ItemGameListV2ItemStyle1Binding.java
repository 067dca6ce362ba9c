/*
 * Holds the four child views of the item_game_list_v2_item_style_1 layout, an icon and name pair
 * plus ivRedPacket and tvGameRedPacket, all inside a LinearLayout root. The static inflate
 * overloads create the tree and pass it to bind, which fetches the children in a fixed order and
 * builds the binding only if none is missing. All view fields are final, so a binding always
 * points at the tree it was created from.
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
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class ItemGameListV2ItemStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final ImageView ivRedPacket;

  @NonNull
  public final TextView tvGameRedPacket;

  /**
   * Takes the views in the same order bind finds them; adding a view means extending the fields,
   * this parameter list and the call in bind together.
   */
  private ItemGameListV2ItemStyle1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivGameIcon, @NonNull TextView tvGameName, @NonNull ImageView ivRedPacket, @NonNull TextView tvGameRedPacket) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.tvGameName = tvGameName;
    this.ivRedPacket = ivRedPacket;
    this.tvGameRedPacket = tvGameRedPacket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListV2ItemStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameListV2ItemStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_list_v2_item_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListV2ItemStyle1Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // The labeled block acts as a single exit: any failed lookup breaks out with id set to the
    // failing resource, and only a full pass reaches the return.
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

      id = R.id.ivRedPacket;
      ImageView ivRedPacket = rootView.findViewById(id);
      if (ivRedPacket == null) {
        break missingId;
      }

      id = R.id.tvGameRedPacket;
      TextView tvGameRedPacket = rootView.findViewById(id);
      if (tvGameRedPacket == null) {
        break missingId;
      }

      return new ItemGameListV2ItemStyle1Binding((LinearLayout) rootView, ivGameIcon, tvGameName, ivRedPacket, tvGameRedPacket);
    }
    // Example: if both ivRedPacket and tvGameRedPacket were absent, the third lookup breaks out
    // first and the message names ivRedPacket.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
