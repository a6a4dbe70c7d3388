package com.star.app.bean;

/**
 * A followed star. sign "1" shows the sign badge. A blank one (id null) stands for "no star
 * followed yet".
 */
public class AttentStarInfo {
    /**
     * null marks the blank placeholder entry; check it before using the other fields.
     */
    private String id;
    private String name;
    private String image;
    private String level;
    private String fans;
    private String popular;
    /**
     * Compared with "1"; any other value hides the badge.
     */
    private String sign;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLevel() {
        return level;
    }

    public String getFans() {
        return fans;
    }

    public String getPopular() {
        return popular;
    }

    public String getSign() {
        return sign;
    }
}
