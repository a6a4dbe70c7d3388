/*
 * Holds a suggested star's id and name, readable through getters only.
 */
package com.star.app.bean;

/**
 * A suggested star.
 */
public class GuessStarInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
