/*
 * Response bundling three home screen lists: news as HotInformation, stars as HotStarInfo and
 * banners as PosterInfo. Each getter returns the stored list itself, which may be null when
 * nothing was filled.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class HomeListInfo extends RxBaseResponse {
    private ArrayList<HotInformation> news;
    private ArrayList<HotStarInfo> stars;
    /**
     * Banners are PosterInfo entries, kept apart from the news and star lists.
     */
    private ArrayList<PosterInfo> banners;

    public ArrayList<HotInformation> getNews() {
        return news;
    }

    public void setNews(ArrayList<HotInformation> news) {
        this.news = news;
    }

    public ArrayList<HotStarInfo> getStars() {
        return stars;
    }

    public void setStars(ArrayList<HotStarInfo> stars) {
        this.stars = stars;
    }

    public ArrayList<PosterInfo> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<PosterInfo> banners) {
        this.banners = banners;
    }
}
