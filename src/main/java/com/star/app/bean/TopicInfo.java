/*
 * Holder for one topic entry: id, title, image and url.
 */
package com.star.app.bean;

public class TopicInfo {
    public String id;
    public String title;
    public String image;
    public String url;
}
