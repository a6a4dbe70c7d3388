package com.star.app.bean;

/**
 * One message of the user's message lists: a notice (title, content, publishDate) or a reply to
 * the user's comment (the public fields).
 */
public class MyMessageInfo {
    /**
     * Filled only for replies to the user's comments; notices leave these public fields null.
     */
    public String uid;
    public String did;
    public String cid;
    public String commentType;
    public String headImg;
    public String name;
    public String commentDate;
    public String replyCmt;
    public String cmt;

    /**
     * Whether the row is ticked; not from the server.
     */
    public boolean isCheck = false;

    /**
     * Filled only for notices.
     */
    private String publishDate;
    private String title;
    private String content;

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
