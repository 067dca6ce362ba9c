/*
 * Binds the item_game layout, a LinearLayout row holding image, video-container, text and
 * head-image children. bind checks twelve ids in field order and returns a holder with every
 * reference set, or throws NullPointerException naming the first id it cannot find. Both inflate
 * overloads delegate to bind after inflating. Callers reach the children through the public final
 * fields and the row itself through getRoot.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class ItemGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemGameImg;

  /**
   * Typed as FrameLayout, a container, unlike the image and text children around it.
   */
  @NonNull
  public final FrameLayout itemGameVideo;

  @NonNull
  public final ImageView itemGameVideoVoice;

  @NonNull
  public final TextView itemNameText;

  @NonNull
  public final TextView itemAmountText;

  @NonNull
  public final TextView itemColumnText;

  @NonNull
  public final TextView itemCommentText;

  /**
   * The four head images are separate fields bound to separate ids, not a collection, and each one
   * must exist in the layout.
   */
  @NonNull
  public final ImageView itemHeadImg1;

  @NonNull
  public final ImageView itemHeadImg2;

  @NonNull
  public final ImageView itemHeadImg3;

  @NonNull
  public final ImageView itemHeadImg4;

  @NonNull
  public final TextView itemPersonText;

  /**
   * Takes the root plus twelve children. Argument order must match the field assignments, because
   * many neighbouring parameters share the ImageView or TextView type.
   */
  private ItemGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemGameImg, @NonNull FrameLayout itemGameVideo, @NonNull ImageView itemGameVideoVoice, @NonNull TextView itemNameText, @NonNull TextView itemAmountText, @NonNull TextView itemColumnText, @NonNull TextView itemCommentText, @NonNull ImageView itemHeadImg1, @NonNull ImageView itemHeadImg2, @NonNull ImageView itemHeadImg3, @NonNull ImageView itemHeadImg4, @NonNull TextView itemPersonText) {
    this.rootView = rootView;
    this.itemGameImg = itemGameImg;
    this.itemGameVideo = itemGameVideo;
    this.itemGameVideoVoice = itemGameVideoVoice;
    this.itemNameText = itemNameText;
    this.itemAmountText = itemAmountText;
    this.itemColumnText = itemColumnText;
    this.itemCommentText = itemCommentText;
    this.itemHeadImg1 = itemHeadImg1;
    this.itemHeadImg2 = itemHeadImg2;
    this.itemHeadImg3 = itemHeadImg3;
    this.itemHeadImg4 = itemHeadImg4;
    this.itemPersonText = itemPersonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. When attaching, inflate would return the parent instead
    // of the new view, so attaching separately with addView keeps bind working on the inflated
    // root itself.
    View root = inflater.inflate(R.layout.item_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Example: with itemHeadImg3 absent, the first seven lookups and the two earlier head images
    // succeed. id becomes R.id.itemHeadImg3, break jumps past the return, and the exception names
    // that resource; itemHeadImg4 and itemPersonText are never looked up.
    missingId: {
      id = R.id.itemGameImg;
      ImageView itemGameImg = rootView.findViewById(id);
      if (itemGameImg == null) {
        break missingId;
      }

      id = R.id.itemGameVideo;
      FrameLayout itemGameVideo = rootView.findViewById(id);
      if (itemGameVideo == null) {
        break missingId;
      }

      id = R.id.itemGameVideoVoice;
      ImageView itemGameVideoVoice = rootView.findViewById(id);
      if (itemGameVideoVoice == null) {
        break missingId;
      }

      id = R.id.itemNameText;
      TextView itemNameText = rootView.findViewById(id);
      if (itemNameText == null) {
        break missingId;
      }

      id = R.id.itemAmountText;
      TextView itemAmountText = rootView.findViewById(id);
      if (itemAmountText == null) {
        break missingId;
      }

      id = R.id.itemColumnText;
      TextView itemColumnText = rootView.findViewById(id);
      if (itemColumnText == null) {
        break missingId;
      }

      id = R.id.itemCommentText;
      TextView itemCommentText = rootView.findViewById(id);
      if (itemCommentText == null) {
        break missingId;
      }

      id = R.id.itemHeadImg1;
      ImageView itemHeadImg1 = rootView.findViewById(id);
      if (itemHeadImg1 == null) {
        break missingId;
      }

      id = R.id.itemHeadImg2;
      ImageView itemHeadImg2 = rootView.findViewById(id);
      if (itemHeadImg2 == null) {
        break missingId;
      }

      id = R.id.itemHeadImg3;
      ImageView itemHeadImg3 = rootView.findViewById(id);
      if (itemHeadImg3 == null) {
        break missingId;
      }

      id = R.id.itemHeadImg4;
      ImageView itemHeadImg4 = rootView.findViewById(id);
      if (itemHeadImg4 == null) {
        break missingId;
      }

      id = R.id.itemPersonText;
      TextView itemPersonText = rootView.findViewById(id);
      if (itemPersonText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemGameBinding((LinearLayout) rootView, itemGameImg, itemGameVideo, itemGameVideoVoice, itemNameText, itemAmountText, itemColumnText, itemCommentText, itemHeadImg1, itemHeadImg2, itemHeadImg3, itemHeadImg4, itemPersonText);
    }
    // The message is the decoded prefix followed by the full resource name of the failing id.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
