/*
 * Holds a searched article's id, name, title and url as text. It has getters only, so callers
 * cannot change it.
 */
package com.star.app.bean;

/**
 * An article found by a search.
 */
public class SearchCloseArticle {
    private String id;
    private String name;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
