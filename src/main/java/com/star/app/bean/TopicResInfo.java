/*
 * Response holding named groups, each with its own list of TopicInfo entries.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class TopicResInfo extends RxBaseResponse {
    public ArrayList<TopicList> data;

    /**
     * A static nested class, so it can be created without an outer instance.
     */
    public static class TopicList {
        public String name;
        public ArrayList<TopicInfo> news;
    }
}
