/*
 * Binds page_wz_webview, a FrameLayout root with a single WzWebView child, to a typed field.
 * inflate creates the tree and passes it to bind. bind resolves the web view or throws a
 * NullPointerException that carries wzWebView's resource name.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.web.business.WzWebView;

import unnamed.StringDecoder;

public final class PageWzWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WzWebView wzWebView;

  /**
   * Reachable only from bind, once wzWebView is known to be non-null.
   */
  private PageWzWebviewBinding(@NonNull FrameLayout rootView, @NonNull WzWebView wzWebView) {
    this.rootView = rootView;
    this.wzWebView = wzWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWzWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root whose own layout_ attributes are not applied until a parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWzWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies LayoutParams; with attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.page_wz_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWzWebviewBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.wzWebView;
      // Searches the root and all its descendants; a view with this id anywhere in the tree
      // satisfies the lookup.
      WzWebView wzWebView = rootView.findViewById(id);
      if (wzWebView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new PageWzWebviewBinding((FrameLayout) rootView, wzWebView);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
