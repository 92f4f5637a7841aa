/*
 * Holds settings read from shared preferences by AppUtils.getUserSettings; the field initializers
 * are the values used when a preference is absent.
 */
package com.drabetro.model;

public class UserSettings {
    /**
     * Defaults to 1 and is stored under comment_enabled.
     */
    private int commentEnabled = 1;
    private int commentType = 0;
    // Screen brightness in percent; -1 keeps the system's.
    private int brightness = -1;
    /**
     * Base URL that AppUtils.fetch puts before every request path; null until set.
     */
    private String server;

    public int getCommentEnabled() {
        return commentEnabled;
    }

    public void setCommentEnabled(int commentEnabled) {
        this.commentEnabled = commentEnabled;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
