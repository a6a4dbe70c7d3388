/*
 * Holds a star's profile as nine text fields, each with a getter and a setter. The setters do no
 * checks: each stores what it receives, null included, and each getter returns it unchanged. The
 * object starts empty and is filled one setter at a time.
 */
package com.star.app.bean;

/**
 * A star's profile as the star page shows it; built from StarImportantListInfo.
 */
public class StarDetailInfo {
    /**
     * Every field, counts and levels included, stays a string; nothing here parses or computes
     * with them, so any format passes through as given.
     */
    private String name;
    private String image;
    private String level;
    private String fans;
    private String follow;
    private String give;
    private String nextGive;
    private String popular;
    private String sign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public String getNextGive() {
        return nextGive;
    }

    public void setNextGive(String nextGive) {
        this.nextGive = nextGive;
    }

    public String getPopular() {
        return popular;
    }

    public void setPopular(String popular) {
        this.popular = popular;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
