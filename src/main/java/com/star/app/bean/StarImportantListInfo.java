/*
 * Response for a star's profile, holding profile fields, the latest match, the latest trip and a
 * news list. convert2StarDetailInfo copies the profile fields into a StarDetailInfo so the profile
 * can be used apart from this response.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class StarImportantListInfo extends RxBaseResponse {
    /**
     * All profile values are strings, and any of them may be null if they were never filled.
     */
    private String name;
    private String image; // 头像url
    private String fans; // 粉丝数
    private String follow; // 关注数
    private String level; // 等级
    private String give; // 应援
    private String nextGive;    // 下等级应援
    private String popular; // 人气
    private String sign;    // 签名
    /**
     * latestMatch, latestTrip and news are kept only here, and the conversion below does not carry
     * them over.
     */
    private StarLastMatchInfo latestMatch;
    private StarLastTripInfo latestTrip;
    private ArrayList<HotInformation> news;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public String getNextGive() {
        return nextGive;
    }

    public void setNextGive(String nextGive) {
        this.nextGive = nextGive;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getPopular() {
        return popular;
    }

    public void setPopular(String popular) {
        this.popular = popular;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public StarLastMatchInfo getLatestMatch() {
        return latestMatch;
    }

    public void setLatestMatch(StarLastMatchInfo latestMatch) {
        this.latestMatch = latestMatch;
    }

    public StarLastTripInfo getLatestTrip() {
        return latestTrip;
    }

    public void setLatestTrip(StarLastTripInfo latestTrip) {
        this.latestTrip = latestTrip;
    }

    public ArrayList<HotInformation> getNews() {
        return news;
    }

    public void setNews(ArrayList<HotInformation> news) {
        this.news = news;
    }

    /**
     * Copies nine fields one by one: name, image, level, fans, follow, give, nextGive, popular and
     * sign. latestMatch, latestTrip and news are left unset on the result. Null values are copied
     * through as null.
     */
    public StarDetailInfo convert2StarDetailInfo() {
        StarDetailInfo info = new StarDetailInfo();
        info.setName(getName());
        info.setImage(getImage());
        info.setLevel(getLevel());
        info.setFans(getFans());
        info.setFollow(getFollow());
        info.setGive(getGive());
        info.setNextGive(getNextGive());
        info.setPopular(getPopular());
        info.setSign(getSign());

        return info;
    }
}
