package com.star.app.bean;

/**
 * A popular star offered for following after registration.
 */
public class InitialStarInfo {
    /**
     * Whether the user has ticked the star; not from the server.
     */
    public boolean isSel = false;

    /**
     * Only the fields below come from the server; isSel keeps false until the user ticks the star.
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
