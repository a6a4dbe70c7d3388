/*
 * Holds one trip of a star as name, date and address text, with getters only.
 */
package com.star.app.bean;

/**
 * A trip of a star.
 */
public class StarTripInfo {
    private String name;
    private String date;
    private String address;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }
}
