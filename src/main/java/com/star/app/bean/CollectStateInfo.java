/*
 * Response holding a single collected flag, kept as a string rather than a boolean.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

public class CollectStateInfo extends RxBaseResponse {
    private String collected;

    public String getCollected() {
        return collected;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }
}
