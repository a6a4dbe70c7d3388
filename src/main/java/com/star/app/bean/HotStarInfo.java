package com.star.app.bean;

/**
 * A hot star on the home screen. A blank one (id null) stands for the entry that opens star
 * selection.
 */
public class HotStarInfo {
    /**
     * The blank entry has no id, so check for null before opening a star page.
     */
    private String id;
    private String name;
    private String image;
    private String fans;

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
}
