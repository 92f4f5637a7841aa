/*
 * Holds one row of the readrecord table, which NewsDealDBHelper.insert writes column by column;
 * contentId is that table's primary key.
 */
package com.drabetro.model;

public class ReadRecord {
    private int contentId;
    private int status;
    private int read;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
