/*
 * Holds typed references to the root LinearLayout, the image view and the two text views of the
 * wan_game_business_layout_props_item_3 layout. Both inflate overloads build the layout and hand
 * its root to bind, which looks up every child by id and either returns a binding or throws.
 * Callers then read the public final fields instead of calling findViewById themselves. The
 * one-argument inflate passes a null parent, so the root gets no layout params from a parent and
 * is never attached.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessLayoutPropsItem3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProps;

  @NonNull
  public final TextView tvPropsName;

  @NonNull
  public final TextView tvPropsTag;

  private WanGameBusinessLayoutPropsItem3Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivProps, @NonNull TextView tvPropsName, @NonNull TextView tvPropsTag) {
    this.rootView = rootView;
    this.ivProps = ivProps;
    this.tvPropsName = tvPropsName;
    this.tvPropsTag = tvPropsTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessLayoutPropsItem3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessLayoutPropsItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from parent while
    // attachment stays with the addView below. So attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.wan_game_business_layout_props_item_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessLayoutPropsItem3Binding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivProps;
      ImageView ivProps = rootView.findViewById(id);
      if (ivProps == null) {
        break missingId;
      }

      id = R.id.tvPropsName;
      TextView tvPropsName = rootView.findViewById(id);
      if (tvPropsName == null) {
        break missingId;
      }

      id = R.id.tvPropsTag;
      TextView tvPropsTag = rootView.findViewById(id);
      if (tvPropsTag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the return type of
      // getRoot.
      return new WanGameBusinessLayoutPropsItem3Binding((LinearLayout) rootView, ivProps, tvPropsName, tvPropsTag);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that id into its resource name, which is appended to the result of
    // StringDecoder.decode to form the exception message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
