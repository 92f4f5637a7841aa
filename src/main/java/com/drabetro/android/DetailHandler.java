/*
 * Turns the numbered messages that loader threads post into changes on the article detail screen:
 * loading the page into the web view, setting the title and comment badge, toasting errors and
 * showing or hiding the reload button.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.drabetro.model.NewsItem;

/** 1 shows currentItem; 2: no content id; 3: the load failed, no cached copy; 4: no network. */
public class DetailHandler extends Handler {
    private final DrabeTroArticaleDetail detail;

    public DetailHandler(DrabeTroArticaleDetail detail) {
        // Bound to the main looper, so messages sent from background threads are handled on the UI
        // thread, where views may be touched.
        super(Looper.getMainLooper());
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        View reloadButton = detail.findViewById(R.id.reloadButton);
        // Any other what value changes nothing.
        switch (msg.what) {
            case 1:
                NewsItem item = detail.currentItem;
                // The article URL serves as the base, so relative links and images in the HTML
                // resolve against it.
                detail.webView.loadDataWithBaseURL(item.getUrl(), item.getContent(), "text/html", "utf-8", null);
                detail.setTitle(item.getTitle());
                if (detail.articleInfo != null) {
                    detail.commentController.setCount(detail.articleInfo.getComments());
                }
                reloadButton.setVisibility(View.GONE);
                break;
            case 2:
                showToast(R.string.pre_error_content);
                break;
            case 3:
                showToast(R.string.load_error);
                reloadButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                showToast(R.string.no_network);
                reloadButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showToast(int stringId) {
        detail.toast.setText(stringId);
        detail.toast.show();
    }
}
