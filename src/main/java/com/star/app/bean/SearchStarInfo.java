/*
 * Holds one star search result with text fields; follow is its only field that can be changed.
 */
package com.star.app.bean;

/**
 * A star found by a search. follow is "1" when followed.
 */
public class SearchStarInfo {
    private String id;
    private String name;
    private String image;
    private String popular;
    private String follow;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPopular() {
        return popular;
    }

    public String getFollow() {
        return follow;
    }

    /**
     * Updates the follow flag in place, for example to "1" after following; the other fields keep
     * their loaded values.
     */
    public void setFollow(String follow) {
        this.follow = follow;
    }
}
