/*
 * Binds a web page layout whose children are placed directly into a given parent. The layout
 * includes two other layouts for the loading and empty states. inflate attaches the children to
 * the parent and then calls bind on that parent. bind finds the web container and the
 * UnifiedWebView. It then finds the root of each included layout and hands it to that layout's own
 * bind, so the result nests those bindings. A missing id at either level ends in a
 * NullPointerException.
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
import com.daltatix.yhyyb.web.unified.UnifiedWebView;

import unnamed.StringDecoder;

public final class LayoutWzWebviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final UnifiedWebView unifiedWebView;

  /**
   * These hold the bindings of the included loading and empty layouts, not plain views. Their
   * children are reached through them, for example loadingView.getRoot().
   */
  @NonNull
  public final LayoutCommonPageLoadingBinding loadingView;

  @NonNull
  public final LayoutCommonPageEmptyBinding emptyView;

  private LayoutWzWebviewBinding(@NonNull View rootView, @NonNull FrameLayout webContainer, @NonNull UnifiedWebView unifiedWebView, @NonNull LayoutCommonPageLoadingBinding loadingView, @NonNull LayoutCommonPageEmptyBinding emptyView) {
    this.rootView = rootView;
    this.webContainer = webContainer;
    this.unifiedWebView = unifiedWebView;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWzWebviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation with a StringDecoder message, because the
    // children need a container to join.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.layout_wz_webview, parent);
    // parent now holds the inflated children and is the view that bind searches.
    return bind(parent);
  }

  @NonNull
  public static LayoutWzWebviewBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.webContainer;
      FrameLayout webContainer = rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.unifiedWebView;
      UnifiedWebView unifiedWebView = rootView.findViewById(id);
      if (unifiedWebView == null) {
        break missingId;
      }

      // The loading layout is located by the id given to the included layout, not by an id inside
      // it.
      id = R.id.loadingView;
      View loadingViewView = rootView.findViewById(id);
      if (loadingViewView == null) {
        break missingId;
      }
      // The nested bind runs only after the included root is found. It can throw its own
      // NullPointerException for a child missing inside that layout, and then emptyView is never
      // looked up.
      LayoutCommonPageLoadingBinding loadingView = LayoutCommonPageLoadingBinding.bind(loadingViewView);

      id = R.id.emptyView;
      View emptyViewView = rootView.findViewById(id);
      if (emptyViewView == null) {
        break missingId;
      }
      // The empty-state binding is built the same way. A failure inside
      // LayoutCommonPageEmptyBinding surfaces from that class, not from this one.
      LayoutCommonPageEmptyBinding emptyView = LayoutCommonPageEmptyBinding.bind(emptyViewView);

      // The cast to View always succeeds, so any parent works as the root.
      return new LayoutWzWebviewBinding((View) rootView, webContainer, unifiedWebView, loadingView, emptyView);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
