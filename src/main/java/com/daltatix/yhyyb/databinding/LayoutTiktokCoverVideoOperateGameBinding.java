/*
 * Holds typed references to the six views of a game card layout whose top view is a
 * ConstraintLayout. Both inflate overloads end in bind. bind resolves each child by id from the
 * root in a fixed order and builds the holder, whose fields never change afterwards. Callers then
 * use the public fields and getRoot. If a child is missing, bind throws a NullPointerException
 * carrying the resource name of the first id not found.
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
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class LayoutTiktokCoverVideoOperateGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGameSubTitle;

  @NonNull
  public final ImageView ivRedPacket;

  @NonNull
  public final TextView tvGameRedPacket;

  @NonNull
  public final TextView tvGamePlay;

  private LayoutTiktokCoverVideoOperateGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGameIcon, @NonNull TextView tvGameName, @NonNull TextView tvGameSubTitle, @NonNull ImageView ivRedPacket, @NonNull TextView tvGameRedPacket, @NonNull TextView tvGamePlay) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.tvGameName = tvGameName;
    this.tvGameSubTitle = tvGameSubTitle;
    this.ivRedPacket = ivRedPacket;
    this.tvGameRedPacket = tvGameRedPacket;
    this.tvGamePlay = tvGamePlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root therefore gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static LayoutTiktokCoverVideoOperateGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTiktokCoverVideoOperateGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from that container, while
    // false stops it from attaching the view. Attaching is done just below, and only on request.
    // The returned root is therefore always the layout's own top view, never the parent.
    View root = inflater.inflate(R.layout.layout_tiktok_cover_video_operate_game, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTiktokCoverVideoOperateGameBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    // Each step sets id before calling findViewById, so after a break id still holds the lookup
    // that failed. For example, if tvGameSubTitle is absent, the message ends with its resource
    // name, and ivRedPacket, tvGameRedPacket and tvGamePlay are never searched.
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

      id = R.id.tvGamePlay;
      TextView tvGamePlay = rootView.findViewById(id);
      if (tvGamePlay == null) {
        break missingId;
      }

      // The cast assumes the given view is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new LayoutTiktokCoverVideoOperateGameBinding((ConstraintLayout) rootView, ivGameIcon, tvGameName, tvGameSubTitle, ivRedPacket, tvGameRedPacket, tvGamePlay);
    }
    // getResourceName turns the failing id into its package:type/entry name, which is appended to
    // a prefix from StringDecoder.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
