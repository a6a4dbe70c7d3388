/*
 * Holds one rank-board row with every field as text. Only istate has a setter, so the follow state
 * is the one value that can change after loading.
 */
package com.star.app.bean;

/**
 * A star on a rank board. istate is "1" when the user follows the star.
 */
public class RankStarInfo {
    private String starId;
    private String starName;
    private String image;
    private String popular;
    private String rank;
    private String up;
    private String istate;

    public String getStarId() {
        return starId;
    }

    public String getStarName() {
        return starName;
    }

    public String getImage() {
        return image;
    }

    public String getPopular() {
        return popular;
    }

    public String getRank() {
        return rank;
    }

    public String getUp() {
        return up;
    }

    public String getIstate() {
        return istate;
    }

    /**
     * Changes the follow state on this object in place, for example to "1" after following; the
     * other fields keep their loaded values.
     */
    public void setIstate(String istate) {
        this.istate = istate;
    }
}
