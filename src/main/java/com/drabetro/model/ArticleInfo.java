/*
 * Holds an article's comment count, which ArticleLoader reads from the reply's comments field.
 */
package com.drabetro.model;

public class ArticleInfo {
    private int comments;

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }
}
