/*
 * Response type whose data field carries the list of activity center entries.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class ActivityListInfo extends RxBaseResponse {
    public ArrayList<ActivityCenterInfo> data;
}
