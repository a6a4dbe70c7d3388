/*
 * Response holding search results in three lists: articles as SearchCloseArticle, and stars and
 * favoriteStars both as SearchStarInfo. The getters return the stored lists directly.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class SearchResultListInfo extends RxBaseResponse {
    private ArrayList<SearchCloseArticle> articles;
    private ArrayList<SearchStarInfo> stars;
    /**
     * This list shares its element type with stars, so the same handling code can serve both.
     */
    private ArrayList<SearchStarInfo> favoriteStars;

    public ArrayList<SearchCloseArticle> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<SearchCloseArticle> articles) {
        this.articles = articles;
    }

    public ArrayList<SearchStarInfo> getStars() {
        return stars;
    }

    public void setStars(ArrayList<SearchStarInfo> stars) {
        this.stars = stars;
    }

    public ArrayList<SearchStarInfo> getFavoriteStars() {
        return favoriteStars;
    }

    public void setFavoriteStars(ArrayList<SearchStarInfo> favoriteStars) {
        this.favoriteStars = favoriteStars;
    }
}
