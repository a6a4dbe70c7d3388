package com.star.app.bean;

/**
 * One activity entry: its title, image and page url.
 */
public class ActivityCenterInfo {
    /**
     * There are no setters, so these values come only from the parsed reply.
     */
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
