/*
 * Holds one star of the select list with text fields. Only follow has a setter, so the follow
 * state can be flipped on the loaded object.
 */
package com.star.app.bean;

/**
 * A star that can be followed from the select list. follow is "1" when followed.
 */
public class SelectStarInfo {
    private String id;
    private String name;
    private String image;
    private String fans;
    private String popular;
    private String desc;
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

    public String getFans() {
        return fans;
    }

    public String getPopular() {
        return popular;
    }

    public String getDesc() {
        return desc;
    }

    public String getFollow() {
        return follow;
    }

    /**
     * Stores the new follow value as given, for example "1" once followed; the id, name and counts
     * stay as loaded.
     */
    public void setFollow(String follow) {
        this.follow = follow;
    }
}
