/*
 * Fragment whose view is a single WebView with JavaScript on, loading the URL passed in the
 * "loadurl" argument.
 */
package com.zalnolix.hq.module.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnolix.hq.R;

/**
 * 商品图文详情：在 WebView 中打开参数 "loadurl"
 */
public class WebUrlFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be the WebView itself for this cast.
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_weburl, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Arguments with "loadurl" must be set before the view is created.
        webView.loadUrl(getArguments().getString("loadurl"));
        return webView;
    }
}
