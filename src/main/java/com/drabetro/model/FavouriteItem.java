/*
 * Holds a favourite row's data: the base fields plus type, model id and time, as FavDBHelper
 * stores them.
 */
package com.drabetro.model;

public class FavouriteItem extends DrabeTroItemBase {
    private int type;
    private int modelId;
    private String time;

    /**
     * Copies id, title and thumb from any item, such as a NewsItem; null leaves them at 0 and
     * null.
     */
    public FavouriteItem(DrabeTroItemBase item) {
        if (item != null) {
            setContentId(item.getContentId());
            setTitle(item.getTitle());
            setThumb(item.getThumb());
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
