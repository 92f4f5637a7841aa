/*
 * Holds the id, title and thumbnail shared by news and favourite items; being Serializable lets an
 * instance travel in an Intent extra or Bundle.
 */
package com.drabetro.model;

import java.io.Serializable;

public class DrabeTroItemBase implements Serializable {
    private int contentId;
    private String title;
    private String thumb;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
