/*
 * A WebView that reports each scroll change to one optional callback as the change in position
 * rather than the new position.
 */
package com.drabetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ArticleWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            // Scrolling from top 100 to 300 reports dy 200, positive for downward; with no
            // callback, nothing is reported.
            onScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }
}
