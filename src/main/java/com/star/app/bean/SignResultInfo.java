/*
 * Response for a sign result. It carries level, support, next-level support, popularity, order and
 * sign support, each through its own getter and setter.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

public class SignResultInfo extends RxBaseResponse {
    /**
     * Every value, counts included, is kept as a string, so callers must parse it before doing any
     * arithmetic or comparison. A parse fails when the value is null or is not a number.
     */
    private String level; // 等级
    private String give; // 应援
    private String nextGive;    // 下等级应援
    private String popular; // 人气
    private String order;   // 排名
    private String signGive;    // 签到应援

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

    public String getPopular() {
        return popular;
    }

    public void setPopular(String popular) {
        this.popular = popular;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSignGive() {
        return signGive;
    }

    public void setSignGive(String signGive) {
        this.signGive = signGive;
    }
}
