package com.star.app.bean;

/**
 * A match of a star. palyers (sic) holds the sides as "A-B", result the score as "2:1".
 */
public class StarMatchInfo {
    private String name;
    private String palyers;
    /**
     * Score as text: "2:1" splits on ":" into 2 and 1.
     */
    private String result;
    private String date;
    private String address;

    public String getName() {
        return name;
    }

    public String getPalyers() {
        return palyers;
    }

    public String getResult() {
        return result;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }
}
