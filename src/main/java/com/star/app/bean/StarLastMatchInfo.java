package com.star.app.bean;

/**
 * A star's latest match. palyers (sic) holds the sides as "A-B".
 */
public class StarLastMatchInfo {
    private String name;
    /**
     * Splitting on "-" gives the sides: "A-B" gives "A" and "B".
     */
    private String palyers;
    private String date;
    private String city;
    private String address;

    public String getName() {
        return name;
    }

    public String getPalyers() {
        return palyers;
    }

    public String getDate() {
        return date;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
