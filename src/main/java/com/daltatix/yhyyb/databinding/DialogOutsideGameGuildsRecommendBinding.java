/*
 * Gives typed access to the dialog_outside_game_guilds_recommend layout: a close image and a
 * RecyclerView inside a FrameLayout root. The inflate overloads produce the tree and hand it to
 * bind. bind checks the two children in order and throws naming the first missing one, so a
 * returned instance always holds both.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class DialogOutsideGameGuildsRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvGuilds;

  private DialogOutsideGameGuildsRecommendBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvGuilds) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvGuilds = rvGuilds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutsideGameGuildsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOutsideGameGuildsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout parameters; attaching through addView requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_outside_game_guilds_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOutsideGameGuildsRecommendBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // ivClose is searched before rvGuilds, so when both are absent the error names ivClose.
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvGuilds;
      RecyclerView rvGuilds = rootView.findViewById(id);
      if (rvGuilds == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, which throws if the layout root has a different
      // class.
      return new DialogOutsideGameGuildsRecommendBinding((FrameLayout) rootView, ivClose, rvGuilds);
    }
    // id still holds the failing id, and the message is the decoded prefix followed by its
    // resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
