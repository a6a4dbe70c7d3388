/*
 * Holds a star's latest trip as four text fields with getters only; unlike StarTripInfo it also
 * carries a city.
 */
package com.star.app.bean;

/**
 * A star's latest trip.
 */
public class StarLastTripInfo {
    private String name;
    private String date;
    private String city;
    private String address;

    public String getName() {
        return name;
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
