/*
 * Holds one article as NewsDao.toNewsItem builds it from the server's JSON, plus a cached flag set
 * from the news table or by ArticleLoader.
 */
package com.drabetro.model;

public class NewsItem extends DrabeTroItemBase {
    private String url;
    /**
     * Empty rather than null when the JSON lacks summary, since it is filled with optString.
     */
    private String summary;
    private String content;
    private int topicId;
    private int allowComment;
    private int modelId;
    /**
     * Set to 1 by ArticleLoader; getNewsItem copies the stored column, which saveNewsItem always
     * writes as 1.
     */
    private int cached;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getAllowComment() {
        return allowComment;
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getCached() {
        return cached;
    }

    public void setCached(int cached) {
        this.cached = cached;
    }
}
