// Stand-in for the in-house CPL SDK's web dialog (com.yao.guang, not to be had): a DialogFragment
// showing the url of its arguments (WebViewFragment.KEY_URL, background KEY_BG_COLOR, transparent by
// default) in a CplWebPage; subclasses add their JS interfaces in initWebViewInterfaceCustomWithChild().
package com.yao.guang.support.cpl.web;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class WebDialogFragment extends DialogFragment {
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        webView = CplWebPage.newWebView(requireContext());
        webView.setBackgroundColor(Color.TRANSPARENT);
        View root = CplWebPage.newRoot(requireContext(), webView,
                args.getInt(WebViewFragment.KEY_BG_COLOR, Color.TRANSPARENT));
        initWebViewInterfaceCustomWithChild();
        CplWebPage.load(webView, args.getString(WebViewFragment.KEY_URL));
        return root;
    }

    /** Where subclasses add their own JS interfaces, before the page loads. */
    protected void initWebViewInterfaceCustomWithChild() {
    }

    @Nullable
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) webView.destroy();
        webView = null;
    }
}
