/*
 * Downloads one article on a background thread, parses it into a NewsItem, saves its JSON, and
 * passes the item and its comment count to the detail screen by posting message 1 to the screen's
 * handler.
 */
package com.drabetro.android;

import com.drabetro.db.NewsDao;
import com.drabetro.model.ArticleInfo;
import com.drabetro.model.NewsItem;
import com.drabetro.util.AppUtils;

import org.json.JSONObject;

public class ArticleLoader extends Thread {
    private final DrabeTroArticaleDetail detail;
    private final int contentId;
    private final boolean hasCachedCopy;

    public ArticleLoader(DrabeTroArticaleDetail detail, int contentId, boolean hasCachedCopy) {
        this.detail = detail;
        this.contentId = contentId;
        this.hasCachedCopy = hasCachedCopy;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(AppUtils.fetch(detail, "article?contentid=" + contentId));
            // Parsing comes before saving, so a reply lacking title, url or content throws here
            // and is never stored.
            NewsItem item = NewsDao.toNewsItem(contentId, json);
            item.setCached(1);
            NewsDao.saveNewsItem(detail, contentId, json);
            ArticleInfo info = new ArticleInfo();
            info.setComments(json.optInt("comments"));
            detail.articleInfo = info;
            detail.currentItem = item;
            AppUtils.sendMessage(detail.handler, 1);
        } catch (Exception e) {
            AppUtils.log("Article " + contentId + " not loaded: " + e);
            // A failure posts message 3 only when no cached copy was already available.
            if (!hasCachedCopy) {
                AppUtils.sendMessage(detail.handler, 3);
            }
        }
    }
}
