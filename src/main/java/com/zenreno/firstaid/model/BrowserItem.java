/*
 * Carries an entry's id, its title, the page URL to show and optional content to
 * BrowserActivity.start; it implements Serializable, so every field must stay serializable too.
 */
package com.zenreno.firstaid.model;

import java.io.Serializable;

public class BrowserItem implements Serializable {
    private long itemId;
    private String title;
    private String url;
    private String content;

    /**
     * URL and content stay null until their setters run.
     */
    public BrowserItem(long itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
