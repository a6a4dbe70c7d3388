/*
 * Year and month labels for one entry built by MatchTripListInfo; month may hold 本月 instead of a
 * number.
 */
package com.star.app.bean;

public class MonthInfo {
    public String year = null;
    public String month = null;
}
