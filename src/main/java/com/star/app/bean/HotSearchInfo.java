package com.star.app.bean;

/**
 * A star name searched often.
 */
public class HotSearchInfo {
    private String name;

    public String getName() {
        return name;
    }
}
