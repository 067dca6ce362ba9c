// Stand-in for the in-house CPL SDK's web fragment (com.yao.guang, not to be had): shows the url of
// its arguments (KEY_URL, background KEY_BG_COLOR) in a CplWebPage; subclasses add their JS
// interfaces in initWebViewInterfaceCustomWithChild(); onBackPress() goes back in the page's history.
package com.yao.guang.support.cpl.web;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class WebViewFragment extends Fragment {
    public static final String KEY_URL = "url";
    public static final String KEY_BG_COLOR = "bg_color";

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        webView = CplWebPage.newWebView(requireContext());
        View root = CplWebPage.newRoot(requireContext(), webView, args.getInt(KEY_BG_COLOR, Color.WHITE));
        initWebViewInterfaceCustomWithChild();
        CplWebPage.load(webView, args.getString(KEY_URL));
        return root;
    }

    /** Where subclasses add their own JS interfaces, before the page loads. */
    protected void initWebViewInterfaceCustomWithChild() {
    }

    @Nullable
    public WebView getWebView() {
        return webView;
    }

    /** Goes back in the page's history; false when there is none. */
    public boolean onBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) webView.destroy();
        webView = null;
    }
}
