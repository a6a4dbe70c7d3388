/*
 * Response carrying one month's matches and trips, plus a month picker list derived from the month
 * string. getMonthList parses month as "year-month" and builds entries from a fixed start month
 * through four months past the current one, labelling the current month 本月. It records that
 * entry's index in curMonthPos so a caller can select it after the call.
 */
package com.star.app.bean;

import android.text.TextUtils;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class MatchTripListInfo extends RxBaseResponse {
    private String month;
    private ArrayList<StarMatchInfo> matchs;
    private ArrayList<StarTripInfo> trips;
    private ArrayList<MonthInfo> monthList;
    /**
     * Index of the 本月 entry in the list from getMonthList, or -1. It is written only inside
     * getMonthList and never reset there, so it can keep the value from an earlier call.
     */
    public int curMonthPos = -1;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public ArrayList<StarMatchInfo> getMatchs() {
        return matchs;
    }

    public void setMatchs(ArrayList<StarMatchInfo> matchs) {
        this.matchs = matchs;
    }

    public ArrayList<StarTripInfo> getTrips() {
        return trips;
    }

    public void setTrips(ArrayList<StarTripInfo> trips) {
        this.trips = trips;
    }

    /**
     * Builds a new list on every call and replaces the field. When month is empty, an empty list
     * is returned and curMonthPos is left untouched.
     */
    public ArrayList<MonthInfo> getMonthList() {
        monthList = new ArrayList<>();

        if (!TextUtils.isEmpty(month)) {
            try {
                // Fixed first month of the range. Every list that has more than one entry starts
                // here.
                String startMonth = "2017-10";
                // 需要封装开始月份
                String[] start = startMonth.split("-");
                int startYear = Integer.parseInt(start[0]);
                int startMon = Integer.parseInt(start[1]);

                // 当前月份
                String[] curMonth = month.split("-");
                int curYear = Integer.parseInt(curMonth[0]);
                int curMon = Integer.parseInt(curMonth[1]);

                // Zero or less means the current year is not after the start year, so everything
                // fits in one year plus any overflow into the next.
                int subYear = curYear - startYear;

                // Example: month "2017-12" gives subMon 2. The loop runs i = 10 to 16 and yields
                // 10, 11, 本月 (curMonthPos 2), then i = 13 to 16 become months 1 to 4 of 2018, for
                // seven entries.
                if (subYear <= 0) {
                    int subMon = curMon - startMon;
                    // When the current month is not after the start month, a single 本月 entry is
                    // added, and this branch does not set curMonthPos.
                    if (subMon <= 0) {
                        MonthInfo monthInfo = new MonthInfo();
                        monthInfo.year = curYear + "";
                        monthInfo.month = "本月";
                        monthList.add(monthInfo);
                    } else {
                        for (int i = startMon; i <= curMon + 4; i++) {
                            MonthInfo monthInfo = new MonthInfo();

                            // Values above 12 wrap into the next year, so curMon + 4 can reach at
                            // most four months into the following year.
                            if (i <= 12) {
                                monthInfo.year = curYear + "";
                                if (i == curMon) {
                                    monthInfo.month = "本月";
                                    curMonthPos = monthList.size();
                                } else {
                                    monthInfo.month = i + "";
                                }
                            } else {
                                monthInfo.year = (curYear + 1) + "";
                                monthInfo.month = (i - 12) + "";
                            }

                            monthList.add(monthInfo);
                        }
                    }
                } else {
                    // In this branch the current year is later than the start year, so the start
                    // year's remaining months come first, from startMon to December.
                    for (int i = startMon; i <= 12; i++) {
                        MonthInfo monthInfo = new MonthInfo();
                        monthInfo.year = startYear + "";
                        monthInfo.month = i + "";
                        monthList.add(monthInfo);
                    }

                    // subYear is at least 1 here, so this check always passes. The inner loop adds
                    // every full year strictly between the start and current years, and none when
                    // they are adjacent.
                    if (subYear >= 1) {
                        for (int i = startYear + 1; i <= curYear - 1; i++) {
                            for (int j = 1; j <= 12; j++) {
                                MonthInfo monthInfo = new MonthInfo();
                                monthInfo.year = i + "";
                                monthInfo.month = j + "";
                                monthList.add(monthInfo);
                            }
                        }
                    }

                    // Example: month "2019-03". There are 3 entries for 2017 and 12 for 2018, then
                    // i = 1 to 7 gives 1, 2, 本月 (curMonthPos 17), 4 and the rest, for 22 entries
                    // in total.
                    for (int i = 1; i <= curMon + 4; i++) {
                        MonthInfo monthInfo = new MonthInfo();

                        if (i <= 12) {
                            monthInfo.year = curYear + "";
                            if (i == curMon) {
                                monthInfo.month = "本月";
                                curMonthPos = monthList.size();
                            } else {
                                monthInfo.month = i + "";
                            }
                        } else {
                            monthInfo.year = (curYear + 1) + "";
                            monthInfo.month = (i - 12) + "";
                        }

                        monthList.add(monthInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return monthList;
    }
}
