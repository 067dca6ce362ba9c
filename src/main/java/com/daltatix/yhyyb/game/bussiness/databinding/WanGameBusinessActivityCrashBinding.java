/*
 * Binds wan_game_business_activity_crash, a FrameLayout holding one Button, to a typed field.
 * inflate creates the tree and hands it to bind. bind finds btnCrash or throws a
 * NullPointerException whose message carries the missing view's resource name. The private
 * constructor stores both references once.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringDecoder;

public final class WanGameBusinessActivityCrashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCrash;

  private WanGameBusinessActivityCrashBinding(@NonNull FrameLayout rootView, @NonNull Button btnCrash) {
    this.rootView = rootView;
    this.btnCrash = btnCrash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessActivityCrashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, and its own layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessActivityCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes the addView below throw.
    View root = inflater.inflate(R.layout.wan_game_business_activity_crash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessActivityCrashBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btnCrash;
      // Also matches the root itself if the root carries btnCrash's id.
      Button btnCrash = rootView.findViewById(id);
      if (btnCrash == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout.
      return new WanGameBusinessActivityCrashBinding((FrameLayout) rootView, btnCrash);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
