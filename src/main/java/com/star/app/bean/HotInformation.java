package com.star.app.bean;

/**
 * One news article. The counts come as text.
 */
public class HotInformation {
    /**
     * Public and without a getter, unlike the fields below.
     */
    public String commentType;

    /**
     * Which divider the row draws; set by the adapters, not by the server.
     */
    public int divideType = 0;

    private String id;
    private String title;
    private String label;
    private String url;
    private String image;
    /**
     * Kept as the text sent, not parsed into a date.
     */
    private String publishDate;
    /**
     * browseCount and commentNum are text; parse them before any arithmetic.
     */
    private String browseCount;
    private String commentNum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getCommentNum() {
        return commentNum;
    }
}
