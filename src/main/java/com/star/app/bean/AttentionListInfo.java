/*
 * Response pairing the followed stars (AttentStarInfo) with a second list of GuessStarInfo entries
 * kept in favoriteStars.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class AttentionListInfo extends RxBaseResponse {

    private ArrayList<AttentStarInfo> stars;
    /**
     * This list uses a different element type from stars, so the two lists cannot be merged
     * directly.
     */
    private ArrayList<GuessStarInfo> favoriteStars;

    public ArrayList<AttentStarInfo> getStars() {
        return stars;
    }

    public void setStars(ArrayList<AttentStarInfo> stars) {
        this.stars = stars;
    }

    public ArrayList<GuessStarInfo> getFavoriteStars() {
        return favoriteStars;
    }

    public void setFavoriteStars(ArrayList<GuessStarInfo> favoriteStars) {
        this.favoriteStars = favoriteStars;
    }
}
