/*
 * Response that groups SelectStarInfo entries into three separate lists. The getters return the
 * stored list objects themselves, so a caller that changes a returned list changes this response
 * as well.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class AttentStarListInfo extends RxBaseResponse {
    /**
     * Each list stays null until it is set or filled, so callers should check it before iterating.
     */
    private ArrayList<SelectStarInfo> chinaStars;
    private ArrayList<SelectStarInfo> foreignStars;
    private ArrayList<SelectStarInfo> hotStars;

    public ArrayList<SelectStarInfo> getChinaStars() {
        return chinaStars;
    }

    public void setChinaStars(ArrayList<SelectStarInfo> chinaStars) {
        this.chinaStars = chinaStars;
    }

    public ArrayList<SelectStarInfo> getForeignStars() {
        return foreignStars;
    }

    public void setForeignStars(ArrayList<SelectStarInfo> foreignStars) {
        this.foreignStars = foreignStars;
    }

    public ArrayList<SelectStarInfo> getHotStars() {
        return hotStars;
    }

    public void setHotStars(ArrayList<SelectStarInfo> hotStars) {
        this.hotStars = hotStars;
    }
}
