package com.drabetro.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Opens the article's links in the screen's own web view, so the back key walks their history. */
public class ArticleWebViewClient extends WebViewClient {
    private final DrabeTroArticaleDetail detail;

    public ArticleWebViewClient(DrabeTroArticaleDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        detail.webView.loadUrl(url);
        // Returning true means the web view does not load the link itself, so the loadUrl above is
        // the only load.
        return true;
    }
}
