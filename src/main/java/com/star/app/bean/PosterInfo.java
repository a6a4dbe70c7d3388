package com.star.app.bean;

/**
 * A home banner: its title, image and page url.
 */
public class PosterInfo {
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
